/*
 * Immutable text entry pairing a word with its colour, both kept as strings.
 */
package com.alnebex.app.bean.signin

data class Down(
    val colour: String,
    val word: String
)
