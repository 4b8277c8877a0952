package com.alnebex.app.ui.zdx_course.entity

/**
 * A word to highlight in a lesson text, and its colour.
 */
data class KeyWordsBean(
    var name: String? = null,
    var textColor: String? = null
)
