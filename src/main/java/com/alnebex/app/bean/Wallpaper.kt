/*
 * One wallpaper record read by Gson; unannotated properties use their own names as JSON keys.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class Wallpaper(
    val CollectNum: Int,
    val DownloadNum: Int,
    @SerializedName("ImageURL") val imageURL: String,
    @SerializedName("ImgSize") val imgSize: String,
    val MUID: String,
    val Name: String,
    val TID: Int,
    val TermID: String,
    @SerializedName("VideoURL") val videoURL: String,
    val ViewNum: Int
) {
    /**
     * Getter-only alias of TID with no backing field, so Gson ignores it.
     */
    val tid: Int
        get() = TID
}
