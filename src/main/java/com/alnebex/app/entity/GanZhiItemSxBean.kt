/*
 * Data class pairing an integer type with a string.
 */
package com.alnebex.app.entity

data class GanZhiItemSxBean(val type: Int, val str: String)
