/*
 * Holds one course's detail record as decoded by Gson, including nested group and master objects.
 * Only five fields carry @SerializedName, which maps capitalised JSON keys to lowercase
 * properties.
 */
package com.alnebex.app.bean.kecbean

import com.google.gson.annotations.SerializedName

/**
 * Every property without an annotation is matched to the JSON key spelled exactly like the
 * property, so renaming one changes the key it reads. Price and BuyNum arrive as strings, while
 * IsBuy is an Int.
 */
data class KCInForBean(
    val AVTime: Int,
    val AnswerPrice: Int,
    val AppStorePID: String,
    @SerializedName("BuyNum") val buyNum: String,
    val CID: Int,
    val ClassStatus: Int,
    val CollectNum: Int,
    val CourseNum: Int,
    val CourseVersion: Int,
    val CreateTime: String,
    val Credit: Int,
    val Desc: String,
    val GuideUrl: String,
    val ImagesUrl: List<String>,
    @SerializedName("IsBuy") val isBuy: Int,
    val IsCollect: Int,
    val IsTui: Int,
    val MUID: String,
    val PhotoUrl: String,
    @SerializedName("Price") val price: String,
    val Reward: String,
    val SortValue: Int,
    val Status: Int,
    val Summary: String,
    val TeacherID: String,
    val TermID: String,
    @SerializedName("Title") val title: String,
    val Type: Int,
    @SerializedName("WeiXin") val weiXin: String,
    val groupInfo: GroupInfo,
    val guid: String,
    val masterName: String,
    val masterPhotoURL: String,
    val masterInfo: MasterInfo
)
