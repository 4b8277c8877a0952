/*
 * Customisation data read through Gson, where SerializedName maps capitalised JSON keys to
 * camel-case properties.
 */
package com.alnebex.app.bean.wd

import com.google.gson.annotations.SerializedName

data class Customize(
    @SerializedName("IconURL") val iconURL: String,
    val IsFeature: String,
    @SerializedName("OrderCount") val orderCount: String,
    val Resume: String,
    @SerializedName("SubName") val subName: String,
    val url: String
) {
    /**
     * Lowercase alias for Resume; JvmName is needed because both properties would otherwise
     * compile to a getResume getter.
     */
    @get:JvmName("getResumeAlias")
    val resume: String
        get() = Resume
}
