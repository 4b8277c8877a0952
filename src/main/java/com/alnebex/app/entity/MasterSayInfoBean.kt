/*
 * Holds the detail of one entry read from JSON. Its raw properties are named after their keys, and
 * lower-camel alias properties read and write those same raw fields. The aliases have no backing
 * field, so a field-based reader such as Gson ignores them and only the capitalized or annotated
 * properties carry data. Writing through an alias changes the raw field directly, so both names
 * always show the same value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayInfoBean {

    @SerializedName("Title") var title: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var CreateTime: String? = null
    @SerializedName("FansNum") var fansNum: String? = null
    var Resume: String? = null
    var LabelData: List<String>? = null
    var MUID: String? = null
    var MScore: String? = null
    @SerializedName("CompleteNum") var completeNum: String? = null
    @SerializedName("ReplyNum") var replyNum: String? = null
    var Status: String? = null
    @SerializedName("ViewNum") var viewNum: String? = null
    var Price: String? = null
    var TitleName: List<String>? = null
    @SerializedName("Torder") var torder: String? = null
    @SerializedName("Rank") var rank: String? = null
    @SerializedName("Featured") var featured: String? = null
    var TermName: String? = null
    var TermID: String? = null
    @SerializedName("CollectNum") var collectNum: String? = null
    var Content: String? = null
    @SerializedName("IsCollect") var isCollect: String? = null
    var GroupID: String? = null
    var TID: String? = null

    /**
     * Renamed on the JVM because titleName and TitleName would both compile to getTitleName and
     * setTitleName, which would clash. The other JvmName aliases below are renamed for the same
     * reason.
     */
    @get:JvmName("getTitleNameAlias")
    @set:JvmName("setTitleNameAlias")
    var titleName: List<String>?
        get() = TitleName
        set(value) {
            TitleName = value
        }

    /**
     * Both mUID and muid proxy MUID. mUID needs renamed accessors because its getter would also be
     * getMUID, while muid compiles to getMuid and needs none.
     */
    @get:JvmName("getMUIDAlias")
    @set:JvmName("setMUIDAlias")
    var mUID: String?
        get() = MUID
        set(value) {
            MUID = value
        }
    var muid: String?
        get() = MUID
        set(value) {
            MUID = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    @get:JvmName("getLabelDataAlias")
    @set:JvmName("setLabelDataAlias")
    var labelData: List<String>?
        get() = LabelData
        set(value) {
            LabelData = value
        }

    @get:JvmName("getMScoreAlias")
    @set:JvmName("setMScoreAlias")
    var mScore: String?
        get() = MScore
        set(value) {
            MScore = value
        }

    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }

    @get:JvmName("getResumeAlias")
    @set:JvmName("setResumeAlias")
    var resume: String?
        get() = Resume
        set(value) {
            Resume = value
        }

    /**
     * tid compiles to getTid, which differs from getTID, so no rename is needed.
     */
    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }
}
