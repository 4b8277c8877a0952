/*
 * Describes one master in a list as Gson fills it from JSON; @SerializedName maps keys such as
 * "ByName" onto lower-case fields. The uID, uid, mScore, resume and price properties have no
 * backing field and only forward to UID, MScore, Resume and Price, so Gson ignores them.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterItemBean {

    var UID: String? = null
    @SerializedName("ByName") var byName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("IsBusy") var isBusy: String? = null
    var Resume: String? = null
    @SerializedName("Title") var title: MutableList<String?>? = null
    var MScore: String? = null
    @SerializedName("Torder") var torder: String? = null
    var Price: String? = null
    @SerializedName("Featured") var featured: String? = null
    @SerializedName("FansNum") var fansNum: String? = null
    /**
     * Not annotated, so Gson fills it only from a key named isCheck; otherwise it stays false.
     */
    var isCheck: Boolean = false
    @SerializedName("Rank") var rank: String? = null
    @SerializedName("RankName") var rankName: String? = null
    @SerializedName("JobYears") var jobYears: String? = null
    @SerializedName("LabelData") var labelData: MutableList<String?>? = null
    @SerializedName("IsNew") var isNew: String? = null

    @get:JvmName("getUIDAlias")
    @set:JvmName("setUIDAlias")
    var uID: String?
        get() = UID
        set(value) {
            UID = value
        }
    var uid: String?
        get() = UID
        set(value) {
            UID = value
        }

    /**
     * mScore would compile to getMScore/setMScore exactly like MScore, hence the renamed
     * accessors.
     */
    @get:JvmName("getMScoreAlias")
    @set:JvmName("setMScoreAlias")
    var mScore: String?
        get() = MScore
        set(value) {
            MScore = value
        }

    @get:JvmName("getResumeAlias")
    @set:JvmName("setResumeAlias")
    var resume: String?
        get() = Resume
        set(value) {
            Resume = value
        }

    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
}
