/*
 * Groups one Day, Land, Out, Root and Total value; equality compares all five.
 */
package com.alnebex.app.bean.baogao

data class GridDivinationData(
    val day: Day,
    val land: Land,
    val out: Out,
    val root: Root,
    val total: Total
)
