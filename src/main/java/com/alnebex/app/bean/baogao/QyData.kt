/*
 * Holds a date string and three taohua text fields, all non-null strings.
 */
package com.alnebex.app.bean.baogao

data class QyData(
    val date_str: String,
    val taohua_msg: String,
    val taohua_name: String,
    val taohua_title: String
)
