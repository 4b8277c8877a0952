package com.alnebex.app.ui.zdx_course.entity

/**
 * The bottom tip after a right answer: headline, sub-line, analysis and button text.
 */
class CorrectData {
    var bigName: String? = null
    var smallName: String? = null
    var analysisInfo: String? = null
    var btn: String? = null
}
