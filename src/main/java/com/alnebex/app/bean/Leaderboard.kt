/*
 * One ranking row; Gson fills nickName and photoURL from the capitalized NickName and PhotoURL
 * keys.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class Leaderboard(
    @SerializedName("NickName") val nickName: String,
    @SerializedName("PhotoURL") val photoURL: String,
    val no: String,
    val no_img: String,
    val totalNumber: String,//排行榜显示的值
    val totalAmount: String,//排行榜显示的值
    val is_my:Int,//是否是我自己
)
