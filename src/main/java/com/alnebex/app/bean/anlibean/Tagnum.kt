/*
 * Holds an integer id and an integer num with a name string, and equality compares all three.
 */
package com.alnebex.app.bean.anlibean

data class Tagnum(
    val id: Int,
    val name: String,
    val num: Int
)
