/*
 * Bundles a title string with a list of AnnualFortuneInfo entries as one data-class value.
 */
package com.alnebex.app.bean.baogao

data class NewsData(
    val content: List<AnnualFortuneInfo>,
    val title: String,
)
