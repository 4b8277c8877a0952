/*
 * Carries one term's details for Gson, which binds the fields marked @SerializedName to the keys
 * named there and binds the rest by field name; every value, counts included, is a nullable
 * string. The camel-case isCollect, isDownload and tid properties have no backing field and
 * forward to IsCollect, IsDownload and TID, so both spellings share one value and only the
 * underlying fields reach JSON.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TermInfoBean {
    var MUID:String? = null
    var TID:String? = null
    @SerializedName("Name") var name: String? = null
    var TermName:String? = null
    @SerializedName("CollectNum") var collectNum: String? = null
    @SerializedName("ViewNum") var viewNum: String? = null
    var DownloadNum:String? = null
    @SerializedName("TermID") var termID: String? = null
    var CreateTime:String? = null
    @SerializedName("ImageURL") var imageURL: String? = null
    @SerializedName("ImgSize") var imgSize: String? = null
    @SerializedName("VideoURL") var videoURL: String? = null
    @SerializedName("Spell") var spell: String? = null
    var Status:String? = null
    @SerializedName("Master") val master: MasterItemBean? = null

    var IsDownload:String?=null
    var IsCollect:String?=null
    @SerializedName("ButtonText") var buttonText: String?=null

    /**
     * The JvmName annotations fix these accessors' JVM names as getIsCollectAlias and
     * setIsCollectAlias, so Java code must call them by those names.
     */
    @get:JvmName("getIsCollectAlias")
    @set:JvmName("setIsCollectAlias")
    var isCollect: String?
        get() = IsCollect
        set(value) {
            IsCollect = value
        }

    @get:JvmName("getIsDownloadAlias")
    @set:JvmName("setIsDownloadAlias")
    var isDownload: String?
        get() = IsDownload
        set(value) {
            IsDownload = value
        }

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }
}
