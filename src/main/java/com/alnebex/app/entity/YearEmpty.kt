package com.alnebex.app.entity

/**
 * Both fields are required and non-null; equality compares day and land.
 */
data class YearEmpty(
    val day: RiChen,//日空
    val land: RiChen//地空
)
