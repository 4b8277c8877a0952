/*
 * Commission entries with a separate count; listInfo may be null.
 */
package com.alnebex.app.bean

data class commissionList(
    val listInfo: List<Commission>?,
    val count:Int
)
