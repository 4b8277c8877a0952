package com.alnebex.app.bean

/**
 * Both image URLs are required; the text list and button name may be null.
 */
data class ShareBean(
    val imgDownUrl: String, val imgUpUrl: String,
    val text: List<TextEntity>?, val shareButtonName: String?
)
