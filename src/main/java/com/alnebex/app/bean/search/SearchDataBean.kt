/*
 * Groups search items under one named category with an icon and integer type.
 */
package com.alnebex.app.bean.search

data class SearchDataBean(
    val icon: String,
    val list: List<SearchItem>,
    val name: String,
    val type: Int
)
