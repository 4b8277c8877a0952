/*
 * Immutable record: a Content list plus five strings, compared by value.
 */
package com.alnebex.app.entity

data class Xingxiu(
    val content: List<Content>,
    val name: String,
    val otherName: String,
    val xing1: String,
    val xing2: String,
    val range: String
)
