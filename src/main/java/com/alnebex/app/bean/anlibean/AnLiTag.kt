/*
 * Pairs a termid string with a list of Tagnum entries, and equality compares both.
 */
package com.alnebex.app.bean.anlibean

data class AnLiTag(
    val tagnumList: List<Tagnum>,
    val termid: String
)
