/*
 * Describes one search result entry; view and collect stay strings, not numbers.
 */
package com.alnebex.app.bean.search

data class SearchItem(
    val collect: String,
    val img: String,
    val name: String,
    val title: String,
    val url: String,
    val view: String,
    val keyWord: String
)
