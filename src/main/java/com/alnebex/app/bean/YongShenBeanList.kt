package com.alnebex.app.bean

/**
 * One entry of YongShenBean.list; Name and Spell are both non-null.
 */
data class YongShenBeanList(
    val Name: String,
    val Spell: String
)
