/*
 * Item data with counts kept as strings and pic as a list of image strings.
 */
package com.alnebex.app.bean.wd

data class DataX(
    val btn: String,
    val buy_num:String,
    val content: String,
    val hot_pic: String,
    val img: String,
    val pagetype: String,
    val people_num: String,
    val pic: List<String>,
    val title: String,
    val type: String
)
