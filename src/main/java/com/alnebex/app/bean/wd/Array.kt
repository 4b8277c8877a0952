/*
 * Text and image entry; inside this package its name shadows kotlin.Array.
 */
package com.alnebex.app.bean.wd

data class Array(
    val content: String,
    val img: String,
    val pagetype: String,
    val title: String
)
