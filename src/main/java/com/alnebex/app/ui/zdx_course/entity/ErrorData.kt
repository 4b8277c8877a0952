package com.alnebex.app.ui.zdx_course.entity

/**
 * The bottom tip after a wrong answer: headline, sub-line, analysis and button text.
 */
class ErrorData {
    var bigName: String? = null
    var smallName: String? = null
    var analysisInfo: String? = null
    var btn: String? = null
}
