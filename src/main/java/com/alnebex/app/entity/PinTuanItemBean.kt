/*
 * Holds one list entry read through Gson. Properties with @SerializedName take that JSON key, and
 * the rest use their own names, such as CreateTime. Amount and OriginalPrice stay strings and are
 * not parsed as numbers here.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class PinTuanItemBean(
    @SerializedName("Amount") var amount: String,
    var CreateTime: String,
    var CurrentNumber: Int,
    @SerializedName("Duration") var duration: Int,
    var EndTime: String,
    var GoodId: String,
    var GroupType: Int,
    var ID: Int,
    var MinNumber: Int,
    @SerializedName("OriginalPrice") var originalPrice: String,
    @SerializedName("Picture") var picture: String,
    var StartTime: String,
    var Status: Int,
    @SerializedName("Summary") var summary: String,
    @SerializedName("Title") var title: String)
