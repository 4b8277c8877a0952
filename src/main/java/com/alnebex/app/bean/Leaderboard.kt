package com.alnebex.app.bean

/**
 * Rank position no is a String, and is_my is an Int flag.
 */
data class Leaderboard(
    val NickName: String,
    val PhotoURL: String,
    val no: String,
    val no_img: String,
    val totalNumber: String,//排行榜显示的值
    val totalAmount: String,//排行榜显示的值
    val is_my:Int,//是否是我自己
)
