/*
 * Holds one log record decoded by Gson, which maps each capitalized JSON key onto the matching
 * Kotlin property.
 */
package com.alnebex.app.bean.ai

import com.google.gson.annotations.SerializedName

data class AiLogData(
    @SerializedName("Amount") val amount: Double,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("AOID") val aoid: String,
    @SerializedName("PayWay") val payWay: Int,
    @SerializedName("Title") val title: String,
    @SerializedName("PayName") val payName: String)
