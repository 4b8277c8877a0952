package com.alnebex.app.bean.chat

/**
 * Every field is nullable; only buyCard is var, so reassigning it changes equals and hashCode
 * results.
 */
data class UserInfo(
    var buyCard: buyCard?,
    val Birthday: String?,
    val CreateTime: String?,
    val Hint: String?,
    val ID: Int?,
    val InputType: Int?,
    val Kind: Int?,
    val MUID: String?,
    val Mark: String?,
    val Pictures: String?,
    val RandCode: String?,
    val Sex: Int?,
    val Step: Int?,
    val TermID: String?,
    val UID: String?,
    val UpdateTime: String?,
    val guid: String?,
    val Content: String?,
    val ppjson: String?,
    val subName: String?,
    val Type: Int?,
    val subid: Int?
)
