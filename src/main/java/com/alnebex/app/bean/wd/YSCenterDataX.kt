/*
 * Data holder with many string fields plus a list of pic strings.
 */
package com.alnebex.app.bean.wd

/**
 * Only point_mark and point_name are var; every field is non-null.
 */
data class YSCenterDataX(
    val btn: String,
    val buy_num: String,
    val content: String,
    val hot_pic: String,
    val img: String,
    val pagetype: String,
    val people_num: String,
    val pic: List<String>,
    val title: String,
    val type: String,
    val report_type: String,
    val is_old: String,
    var point_mark: String,
    var point_name: String,
    )
