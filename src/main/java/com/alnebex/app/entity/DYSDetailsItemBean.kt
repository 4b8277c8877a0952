/*
 * Holds one entry of the detail list and is filled by Gson. SerializedName supplies the key for
 * some fields, while the rest map by their own capitalized names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is required and non-null, so direct construction must supply all
 * values. AudioTime, the counts and LookPrice are Int while Amount is String.
 */
class DYSDetailsItemBean (
    var Amount: String,
    @SerializedName("AppendReply") var appendReply: String,
    var AudioTime: Int,
    @SerializedName("IsAppend") var isAppend: Int,
    var BigImages: List<String>,
    var Birthday: String,
    @SerializedName("ByName") var byName: String,
    var CollectCount: Int,
    @SerializedName("CreateTime") var createTime: String,
    var DisCount: Int,
    var LikeCount: Int,
    var LookCount: Int,
    var LookPrice: Int,
    var MUID: String,
    @SerializedName("MasterPhoto") var masterPhoto: String,
    @SerializedName("Material") var material: String,
    @SerializedName("NickName") var nickName: String,
    @SerializedName("PhotoURL") var photoURL: String,
    var Status: Int,
    var TRID: Int,
    var TermID: String,
    var TermName: String,
    @SerializedName("Thumbnail") var thumbnail: List<String>,
    @SerializedName("StatusWords") var statusWords: String,
    var UID: String,
    var UserLevel: String,
    var ppURL: String,
    var msgType: String
) {
    /**
     * MUID and mUID both compile to getMUID/setMUID on the JVM, so these accessors are renamed.
     * mUID has no backing field and only reads or writes MUID.
     */
    @get:JvmName("getMUIDAlias")
    @set:JvmName("setMUIDAlias")
    var mUID: String
        get() = MUID
        set(value) {
            MUID = value
        }
}
