/*
 * Wraps a nested Customize with price, title and display fields; kindShow is its only Int.
 */
package com.alnebex.app.bean.wd

data class Info(
    val customize: Customize,
    val desc: String,
    val kindShow: Int,
    val market: String,
    val price: String,
    val title: String
)
