/*
 * Immutable pair of a name and its content text.
 */
package com.alnebex.app.bean.baogao

data class YearMsg(
    val content: String,
    val name: String
)
