/*
 * Gson-mapped account payload combining balances, level and invite data with nested commission and
 * invite lists and extra MoreData entries. Only moreData is declared nullable. Gson fills fields
 * by reflection, so a missing key can still leave a non-null-typed field null.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class DataX(
    val img: String,
    val tips: String,
    val weixin: String,
    val weixin_url: String,
    @SerializedName("Source") val source: String,
    @SerializedName("LevelName") val levelName: String,
    val Level: String,
    val inviteNumber: String,
    val ktxje: String,
    val FreezeAmount: String,
    @SerializedName("TotalAmount") val totalAmount: String,
    @SerializedName("Balance") val balance: String,
    val tips_url: String,
    val is_ranking: String,
    val commissionList: commissionList,
    val inviteList: inviteList,
    val moreData: List<MoreData>?,
    val senior: MoreData
) {
    /**
     * Without this rename, the getter for level and the one generated for Level would both compile
     * to getLevel() and clash.
     */
    @get:JvmName("getLevelAlias")
    val level: String
        get() = Level
}
