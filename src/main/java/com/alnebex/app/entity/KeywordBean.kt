/*
 * Keyword text with a mutable flag; toggling bol changes its equals and hashCode.
 */
package com.alnebex.app.entity

data class KeywordBean(
    val content: String,
    var bol: Boolean
)
