/*
 * Teacher summary read by Gson. Every property takes its JSON key from SerializedName, so Kotlin
 * names can change without changing which keys are parsed.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class TeacherInfoEntity(
        @SerializedName("ByName") var byName: String?,
        @SerializedName("FansNum") var fansNum: Int?,
        @SerializedName("Featured") var featured: Int?,
        @SerializedName("IsBusy") var isBusy: String?,
        @SerializedName("IsNew") var isNew: Int?,
        @SerializedName("Label") var label: List<String>?,
        @SerializedName("MScore") var mScore: String?,
        @SerializedName("PhotoURL") var photoURL: String?,
        @SerializedName("Rank") var rank: String?,
        @SerializedName("Resume") var resume: String?,
        @SerializedName("Title") var title: List<String>?,
        @SerializedName("Torder") var torder: Int?,
        @SerializedName("UID") var uid: String?
)
