/*
 * Immutable value of three strings and an integer, compared field by field.
 */
package com.alnebex.app.bean.ai

data class Content(
    val choose: String,
    val name: String,
    val number: Int,
    val question: String
)
