/*
 * Holds one styled content block, with text and style settings as nullable strings and optional
 * keywords and pictures.
 */
package com.alnebex.app.ui.zdx_course.entity

/**
 * Only bold, color, content, top, keyWords and pictures default to null; the rest must be passed.
 */
data class ContentBean(
    var bold: String? = null,
    var color: String? = null,
    var content: String? = null,
    var fontSize: String?,
    var height: String?,
    var lineHeight: String?,
    var style: String?,
    var textAlignment: String?,
    var horizontalMargin: String?,
    var top: String? = null,
    var weight: String?,
    var keyWords: List<KeyWordsBean>? = null,
    var pictures: List<String>? = null
)
