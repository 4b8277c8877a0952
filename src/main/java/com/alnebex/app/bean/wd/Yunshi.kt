/*
 * Pairs a type string with its list of DataX entries.
 */
package com.alnebex.app.bean.wd

data class Yunshi(
    val dataList: List<DataX>,
    val type: String
)
