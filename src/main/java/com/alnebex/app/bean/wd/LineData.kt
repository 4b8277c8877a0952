/*
 * Wraps a list of Nodes records; the list is its only field.
 */
package com.alnebex.app.bean.wd

data class LineData(
    val nodes: List<Nodes>
)
