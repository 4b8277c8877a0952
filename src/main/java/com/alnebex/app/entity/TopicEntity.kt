/*
 * Holds one topic record mapped by Gson: annotated fields take the quoted JSON key, the others
 * their own Kotlin name; isFirstItem and isLastItem default to false.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class TopicEntity(
    @SerializedName("BackColor") var backColor: String?,
    @SerializedName("IconURL") var iconURL: String?,
    @SerializedName("IsFeature") var isFeature: String?,
    var Kind: Int?,
    @SerializedName("OrderCount") var orderCount: Int?,
    var Price: String?,
    var Resume: String?,
    var Target: String?,
    @SerializedName("SubID") var subID: Int?,
    @SerializedName("SubName") var subName: String?,
    var isFirstItem: Boolean? = false,
    var isLastItem: Boolean? = false
) {
    /**
     * target and Target would both compile to getTarget, hence the JvmName renames; with no
     * backing field, this alias is skipped by Gson.
     */
    @get:JvmName("getTargetAlias")
    @set:JvmName("setTargetAlias")
    var target: String?
        get() = Target
        set(value) {
            Target = value
        }

    @get:JvmName("getResumeAlias")
    @set:JvmName("setResumeAlias")
    var resume: String?
        get() = Resume
        set(value) {
            Resume = value
        }
}
