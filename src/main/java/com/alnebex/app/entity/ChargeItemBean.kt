/*
 * Data class in which index and num are fixed, and isCheck is the only mutable flag.
 */
package com.alnebex.app.entity

data class ChargeItemBean(
    val index: Int, val num: Int,     var isCheck: Int
)
