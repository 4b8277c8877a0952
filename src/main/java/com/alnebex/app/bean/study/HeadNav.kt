/*
 * Pairs an image with a URL, read by Gson from the img and url keys.
 */
package com.alnebex.app.bean.study

data class HeadNav(
    val img: String,
    val url: String
)
