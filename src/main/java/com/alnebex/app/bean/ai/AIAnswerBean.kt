/*
 * Holds an answer result: a link, a url and a list of Answers.
 */
package com.alnebex.app.bean.ai

data class AIAnswerBean(
    val link: String,
    val result: List<Answers>,
    val url: String
)
