package com.alnebex.app.entity

import java.io.Serializable

/**
 * One question type of a test paper (单选题, 多选题 ...) and its score.
 */
class QuestionType : Serializable {
    var typeName: String? = null
    var score: String? = null
}
