/*
 * Describes one title menu entry by index, text and chart values, with a mutable selection flag.
 */
package com.alnebex.app.entity

data class TitleMenuBean(
    val index: Int,
    val content: String,
    val chart: String,
    val chartValue: String,
    var isSelect: Boolean,
)
