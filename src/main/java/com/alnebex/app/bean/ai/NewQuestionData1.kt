/*
 * Carries a list of image strings with a title and a words text, and equality compares all three.
 */
package com.alnebex.app.bean.ai

data class NewQuestionData1(
    val img: List<String>,
    val title: String,
    val words: String
)
