/*
 * Combines a direction code and answer flag, optional Answers and a required AIAnswerBean result.
 */
package com.alnebex.app.bean.ai

data class ChatItem(
    val direction: Int,
    val isAnswer: Boolean,
    val question: Answers?,
    val url: String,
    val link: String,
    val result: AIAnswerBean
)
