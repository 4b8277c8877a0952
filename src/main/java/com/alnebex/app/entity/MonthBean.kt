package com.alnebex.app.entity

/**
 * A picked month, day or hour: the label shown and its 1-based position.
 */
data class MonthBean(
    var name: String? = null,
    var index: Int = 0
)
