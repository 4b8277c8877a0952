/*
 * Holds one course record that Gson fills from JSON; most properties match their keys by name, and
 * the SerializedName ones map capitalized keys to camel-case properties.
 */
package com.alnebex.app.bean.study

import com.google.gson.annotations.SerializedName

data class CourseData(
    val AVTime: String,
    val BuyNum: String,
    @SerializedName("ByName") val byName: String,
    val CID: String,
    @SerializedName("ChapterCount") val chapterCount: String,
    val CollectNum: String,
    val CourseNum: String,
    @SerializedName("ImagesUrl") val imagesUrl: String,
    val IsTui: String,
    val MUID: String,
    val Price: String,
    val Summary: String,
    val TermID: String,
    @SerializedName("Title") val title: String,
    val Type: String,
    @SerializedName("CourseVersion") val courseVersion: String) {
    /**
     * Read-only alias that returns CID under a lowercase name.
     */
    val cid: String
        get() = CID

    /**
     * Both Price and price would compile to a getPrice getter on the JVM, so this getter is
     * renamed to avoid the clash.
     */
    @get:JvmName("getPriceAlias")
    val price: String
        get() = Price
}
