/*
 * Pairs a string ID with category groups, each holding its own items.
 */
package com.alnebex.app.bean.search

data class SearchResultBean(
    val ID: String,
    val list: List<SearchDataBean>
)
