/*
 * Pairs a color string with a name; both are non-null and compared by value.
 */
package com.alnebex.app.bean.baogao

data class Tiangan(
    val color: String,
    val name: String
)
