package com.alnebex.app.bean

/**
 * list is non-null, so having no entries can only be an empty list.
 */
data class YongShenBean(
    val id: Int,
    val content: String,
    val list: List<YongShenBeanList>,
    val title: String
)
