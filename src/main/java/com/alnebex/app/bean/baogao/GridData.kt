/*
 * Holds five integer values: day, land, out, root and total.
 */
package com.alnebex.app.bean.baogao

data class GridData(
    val day: Int,
    val land: Int,
    val out: Int,
    val root: Int,
    val total: Int
)
