/*
 * Pairs a name with a color, both kept as plain strings.
 */
package com.alnebex.app.bean.baogao

data class Dizhi(
    val color: String,
    val name: String
)
