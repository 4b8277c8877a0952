package com.alnebex.app.entity

import java.io.Serializable

/**
 * One line of a test paper's detail: label (卡证名称 ...) and value.
 */
class QuestionDetail : Serializable {
    var key: String? = null
    var value: String? = null
}
