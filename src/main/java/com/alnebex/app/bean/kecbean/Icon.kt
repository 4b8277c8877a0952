/*
 * Holds five immutable string fields; data-class equality, hashing and copy cover all five.
 */
package com.alnebex.app.bean.kecbean

data class Icon(
    val idSTR: String,
    val name: String,
    val pageType: String,
    val pic: String,
    val url: String
)
