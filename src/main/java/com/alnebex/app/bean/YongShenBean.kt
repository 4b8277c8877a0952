package com.alnebex.app.bean

/**
 * A favourable-element entry; the screens build one themselves too, so every field has a default.
 * list may be null.
 */
data class YongShenBean(
    val id: Int = 0,
    var content: String = "",
    var list: List<YongShenBeanList>? = null,
    val title: String = ""
) {
    var isSelected: Boolean = false
}
