/*
 * Holds one video label parsed by Gson; annotated fields read capitalized JSON keys, while CCID,
 * ID and labelName match property names.
 */
package com.alnebex.app.bean.kecbean

import com.google.gson.annotations.SerializedName

data class VideoLabelBean(
    @SerializedName("AVTimeSTR") val aVTimeSTR: String,
    val CCID: Int,
    val ID: Int,
    @SerializedName("LabelID") val labelID: Int,
    @SerializedName("LabelTime") val labelTime: Int,
    @SerializedName("PhotoUrl") val photoUrl: String,
    val labelName: String
)
