/*
 * Every field is a String, even score and is_today, so numeric or flag use needs parsing first.
 */
package com.alnebex.app.bean.wd

data class Nodes(
    val day: String,
    val fortune: String,
    val gz: String,
    val health: String,
    val info: String,
    val is_today: String,
    val love: String,
    val month: String,
    val mood: String,
    val score: String,
    val str_show: String,
    val work: String,
    val year: String,
    val ctime: String,
    val dy: String
)
