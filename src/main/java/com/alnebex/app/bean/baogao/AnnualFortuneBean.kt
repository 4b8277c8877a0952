/*
 * Holds a list of NewsData plus a nullable banner and is_sample string.
 */
package com.alnebex.app.bean.baogao

data class AnnualFortuneBean(
    val news_data:List<NewsData>,
    val banner:String?,
    val is_sample:String?
)
