/*
 * Gson-mapped record: SerializedName maps the capitalized JSON keys onto camelCase properties, and
 * unannotated fields keep their own names.
 */
package com.alnebex.app.bean.user

import com.google.gson.annotations.SerializedName

data class DataX(
    val Content: String,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("MID") val mID: Int,
    @SerializedName("Reply") val reply: String,
    @SerializedName("Status") val status: Int,
    val UID: String,
    val UpdateTime: String,
    val bigPic: List<String>,
    val pic: List<String>
) {
    /**
     * content just returns Content; JvmName gives it the getter getContentAlias, because both
     * properties would otherwise compile to getContent.
     */
    @get:JvmName("getContentAlias")
    val content: String
        get() = Content
}
