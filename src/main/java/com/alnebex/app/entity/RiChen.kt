/*
 * Pairs a color string with a word, both required and non-null.
 */
package com.alnebex.app.entity

data class RiChen(
    val color: String,
    val word: String
)
