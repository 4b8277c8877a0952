/*
 * Wraps one page of term items along with the pages and count totals.
 */
package com.alnebex.app.entity

data class TermListBean(
    val pages: Int,
    val count: Int,
    val list: MutableList<TermItemBean>,
)
