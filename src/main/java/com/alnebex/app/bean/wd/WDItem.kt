/*
 * Gson model of one item: Price, Resume and Target have no SerializedName, so Gson matches their
 * JSON keys by field name exactly as written.
 */
package com.alnebex.app.bean.wd

import com.google.gson.annotations.SerializedName

data class WDItem(
    @SerializedName("IconURL") val iconURL: String,
    @SerializedName("IsFeature") val isFeature: String,
    @SerializedName("OrderCount") val orderCount: String,
    val Price: String,
    val Resume: String,
    @SerializedName("SubID") val subID: String,
    @SerializedName("SubName") val subName: String,
    @SerializedName("BackColor") val backColor: String,
    val Target: String
) {
    /**
     * Renamed because this getter and the one for Resume would both compile to getResume and clash
     * on the JVM.
     */
    @get:JvmName("getResumeAlias")
    val resume: String
        get() = Resume

    /**
     * Renamed for the same reason: otherwise it would clash with the getTarget generated for
     * Target.
     */
    @get:JvmName("getTargetAlias")
    val target: String
        get() = Target
}
