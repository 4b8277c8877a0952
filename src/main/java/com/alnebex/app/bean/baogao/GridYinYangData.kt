/*
 * Holds five non-null text values; equality and copy() cover all five fields.
 */
package com.alnebex.app.bean.baogao

data class GridYinYangData(
    val day: String,
    val land: String,
    val out: String,
    val root: String,
    val total: String
)
