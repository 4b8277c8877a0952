package com.alnebex.app.bean.user

/**
 * Equality compares both picture lists element by element, not by reference.
 */
data class DataX(
    val Content: String,
    val CreateTime: String,
    val MID: Int,
    val Reply: String,
    val Status: Int,
    val UID: String,
    val UpdateTime: String,
    val bigPic: List<String>,
    val pic: List<String>
)
