/*
 * Holds one selectable order time: its display text, a numeric time value and a mutable check
 * flag.
 */
package com.alnebex.app.entity

data class OrderTimeBean(val fullTime: String, val time: Long, var isCheck: Boolean)
