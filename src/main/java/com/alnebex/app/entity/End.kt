/*
 * Immutable pair of non-null colour and word strings, compared by value.
 */
package com.alnebex.app.entity

data class End (
    val colour: String,
    val word: String,
)
