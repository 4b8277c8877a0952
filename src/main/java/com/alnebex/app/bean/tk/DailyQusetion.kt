/*
 * Holds one daily question record whose capitalized JSON keys are mapped to camelCase through
 * Gson's SerializedName, while CID and CCID keep their raw names.
 */
package com.alnebex.app.bean.tk

import com.google.gson.annotations.SerializedName

/**
 难度 difficulty
 测试次数 UseTime
 参与人数 PeopleNum
 连续答题天数Days
*/
data class DailyQusetion(
    val CCID: Int,
    val CID: Int,
    @SerializedName("Days") val days: Int,
    @SerializedName("PeopleNum") val peopleNum: Int,
    @SerializedName("Pictures") val pictures: List<Picture>,
    @SerializedName("UseTime") val useTime: Int,
    val difficulty: String,
    val switchStatus: Int,
    val userSwitchStatus: Int
) {
    /**
     * Read-only alias that returns CID and has no backing field of its own.
     */
    val cid: Int
        get() = CID

    val ccid: Int
        get() = CCID
}
