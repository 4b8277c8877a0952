package com.alnebex.app.ui.zdx_course.entity

/**
 * The result of a finished level: stars earned and the state texts.
 */
class FinishQuestionEntity {
    var starNum: String? = null
    var statusArr: StatusArr? = null
}
