/*
 * Immutable value holding image strings alongside title, words, link and url text.
 */
package com.alnebex.app.bean.ai

data class Answers(
    val img: List<String>,
    val title: String,
    val words: String,
    val link: String,
    val url: String
)
