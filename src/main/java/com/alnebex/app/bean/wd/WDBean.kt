/*
 * Groups WDItem entries, Kind options and an Info value; count and pages stay strings.
 */
package com.alnebex.app.bean.wd

data class WDBean(
    val count: String,
    val list: List<WDItem>,
    val info: Info,
    val kindList: List<Kind>,
    val pages: String
)
