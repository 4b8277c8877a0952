/*
 * Holds a title plus image and link strings, all kept as plain text.
 */
package com.alnebex.app.bean.wd

data class Quxian(
    val img: String,
    val title: String,
    val url: String
)
