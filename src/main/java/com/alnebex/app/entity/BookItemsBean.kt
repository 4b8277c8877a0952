/*
 * Holds one entry of a book list as deserialized by Gson. Most fields are val initialized to null,
 * so their values can only come from reflection-based deserialization. Numeric data such as image
 * size and counts arrive as nullable strings. The getters type, nID and nid give other names for
 * Type and NID without adding fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class BookItemsBean {
    val MUID: String? = null
    val NID: String? = null
    @SerializedName("Title") val title: String? = null
    @SerializedName("ImageURL") var imageURL: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("PhotoURL") val photoURL: String? = null
    @SerializedName("CreateTime") val createTime: String? = null
    @SerializedName("Summary") val summary: String? = null
    @SerializedName("IsOpen") var isOpen: String? = null
    val Labels: String? = null
    val tagName: List<String>? = null
    @SerializedName("Tags") val tags: List<String>? = null
    @SerializedName("Shenhe") val shenhe: String?=null
    @SerializedName("ShenheTips") val shenheTips: String?=null

    @SerializedName("ImageWidth") val imageWidth: String? = null
    @SerializedName("ImageHeight") val imageHeight: String? = null
    @SerializedName("IsBuy") val isBuy: String? = null
    @SerializedName("IsDown") val isDown: String? = null
    val LookPrice: String? = null
    @SerializedName("LabelName") val labelName: String? = null
    @SerializedName("LinkURL") val linkURL: String? = null
    @SerializedName("TermID") val termID: String? = null
    @SerializedName("TermName") val termName: String? = null
    val Type: String? = null
    @SerializedName("NeedCredit") val needCredit: String? = null
    @SerializedName("ReadCount") val readCount: String? = null
    @SerializedName("LikeNum") val likeNum: String? = null
    @SerializedName("FavourNum") val favourNum: String? = null
    val ReviewNum:  String? = null
    val ShareNum: String? = null
    @SerializedName("Status") val status: String? = null

    /**
     * The renamed JVM getter avoids a clash: type and Type would otherwise both compile to
     * getType.
     */
    @get:JvmName("getTypeAlias")
    val type: String?
        get() = Type

    /**
     * This is the same kind of clash, since nID and NID would both yield getNID. nid's getNid
     * needs no rename.
     */
    @get:JvmName("getNIDAlias")
    val nID: String?
        get() = NID
    val nid: String?
        get() = NID
}
