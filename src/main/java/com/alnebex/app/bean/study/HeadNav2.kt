/*
 * Holds one navigation entry whose property names equal its JSON keys; pic is a list of strings.
 */
package com.alnebex.app.bean.study

data class HeadNav2(
    val btn: String,
    val buy_num: String,
    val content: String,
    val hot_pic: String,
    val img: String,
    val pagetype: String,
    val people_num: String,
    val pic: List<String>,
    val title: String,
    val type: String
)
