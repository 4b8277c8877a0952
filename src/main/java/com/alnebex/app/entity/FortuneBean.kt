/*
 * Data class with a fixed index and content plus a mutable isCheck flag.
 */
package com.alnebex.app.entity

data class FortuneBean(
    val index: Int,
    val content: String,
    var isCheck: Boolean
)
