/*
 * Holds one chat user record as Gson reads it from JSON, with a nested buyCard offer. Most JSON
 * keys match the property names; CreateTime, Step and UpdateTime map to lowercase properties.
 * Every field is nullable, so a missing key leaves null.
 */
package com.alnebex.app.bean.chat

import com.google.gson.annotations.SerializedName

data class UserInfo(
    var buyCard: buyCard?,
    val Birthday: String?,
    @SerializedName("CreateTime") val createTime: String?,
    val Hint: String?,
    val ID: Int?,
    val InputType: Int?,
    val Kind: Int?,
    val MUID: String?,
    val Mark: String?,
    val Pictures: String?,
    val RandCode: String?,
    val Sex: Int?,
    @SerializedName("Step") val step: Int?,
    val TermID: String?,
    val UID: String?,
    @SerializedName("UpdateTime") val updateTime: String?,
    val guid: String?,
    val Content: String?,
    val ppjson: String?,
    val subName: String?,
    val Type: Int?,
    val subid: Int?
) {
    /**
     * The JvmName is needed because this getter and the MUID getter would both compile to getMUID.
     */
    @get:JvmName("getMUIDAlias")
    val mUID: String?
        get() = MUID
    val muid: String?
        get() = MUID

    /**
     * The iD getter is renamed for the same reason, since it would clash with getID of ID.
     */
    @get:JvmName("getIDAlias")
    val iD: Int?
        get() = ID
}
