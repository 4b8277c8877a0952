/*
 * Immutable value bundling flags, strings and numbers with a nested NewQuestionData1 question and
 * Answers list.
 */
package com.alnebex.app.bean.ai

data class Chat(
    val close: String,
    val number: Int,
    val paytype: String,
    val price: String,
    val question: NewQuestionData1,
    val step: String,
    val customerWord: String,
    val role: Int,
    val model: Int,
    val url: String,
    val link: String,
    val isAnswer: Boolean,
    val isRestart: Boolean,
    val style: Int,
    val answers: List<Answers>?
)
