/*
 * Describes a purchasable card offer nested in UserInfo, with the Desc and Title JSON keys mapped
 * to lowercase properties.
 */
package com.alnebex.app.bean.chat

import com.google.gson.annotations.SerializedName

data class buyCard(
 @SerializedName("Desc") val desc: String,
 val Price: String,
 @SerializedName("Title") val title: String,
 val dpid: Int,
 val muid: String,
 val originalPrice: String,
 val updateTime: String,
 val timeTips:String,
 val timeLength: Long
) {
    @get:JvmName("getPriceAlias")
    val price: String
        get() = Price
}
