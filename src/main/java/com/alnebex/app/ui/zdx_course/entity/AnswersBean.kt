/*
 * Both fields default to -1, so AnswersBean() yields key and value -1.
 */
package com.alnebex.app.ui.zdx_course.entity

data class AnswersBean (
    var key: Int? = -1,
    var value: Int? = -1
)
