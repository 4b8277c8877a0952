/*
 * Holds a picture string and a URL string as one immutable value with value equality.
 */
package com.alnebex.app.bean.kecbean

data class Banner(
    val pic: String,
    val url: String
)
