package com.alnebex.app.bean

/**
 * Amount is a String, so any arithmetic needs parsing first.
 */
data class Commission(
    val Amount: String,
    val CreateTime: String,
    val Description: String,
    val Direct: Int,
    val FID: String,
    val DirectUrl: String
)
