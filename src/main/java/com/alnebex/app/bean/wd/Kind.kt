/*
 * Pairs an integer id with a name string; equality compares both fields.
 */
package com.alnebex.app.bean.wd

data class Kind(
    val id: Int,
    val name: String
)
