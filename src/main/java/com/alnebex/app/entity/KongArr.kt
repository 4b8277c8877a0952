/*
 * Immutable pair of a colour string and a word, compared by value.
 */
package com.alnebex.app.entity

data class KongArr(
    val colour: String,
    val word: String
)
