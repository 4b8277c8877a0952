/*
 * Holds a title, its list of Answer options, and rightCount kept as a String.
 */
package com.alnebex.app.bean.signin

data class SignAnswerBean(
    val answer: List<Answer>,
    val rightCount: String,
    val title: String
)
