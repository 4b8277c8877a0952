package com.alnebex.app.bean

/**
 * One line of the exam instructions: label and text.
 */
class ExamBean {
    var key: String? = null
    var value: String? = null
}
