package com.alnebex.app.bean.signin

/**
 * AnswerBean
 */
data class Answer(
    val isRight: Boolean,
    val option: String
)
