/*
 * Holds one term list item that Gson maps from keys such as Name and ImageURL, plus local state:
 * isCheck, counted from 0, and no, which starts at -1. The alias properties iD, id, tID, tid and
 * check have no backing fields and forward to ID, TID and isCheck, so each spelling reads and
 * writes one value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class TermItemBean {
    var ID:String? = null
    val MUID:String? = null
    @SerializedName("Name") var name: String? = null
    var TID:String? = null
    @SerializedName("ImgSize") val imgSize: String? = null
    @SerializedName("ViewNum") val viewNum: String? = null
    @SerializedName("ImageURL") val imageURL: String? = null
    var TermID:String? = null
    val TermName:String? = null
    @SerializedName("CollectNum") val collectNum: String? = null
    val Summary:String? = null
    val DownloadNum:String? = null

    val People:String? = null
    val Type:String? = null
    val Picture:String? = null
    var isCheck = 0// 从0开始

    var no = -1

    /**
     * Without JvmName, iD would compile to getID and setID, the same names as the accessors of ID.
     */
    @get:JvmName("getIDAlias")
    @set:JvmName("setIDAlias")
    var iD: String?
        get() = ID
        set(value) {
            ID = value
        }
    var id: String?
        get() = ID
        set(value) {
            ID = value
        }

    @get:JvmName("getTIDAlias")
    @set:JvmName("setTIDAlias")
    var tID: String?
        get() = TID
        set(value) {
            TID = value
        }
    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }
    /**
     * Both check and isCheck would compile a setter named setCheck, so this one is renamed.
     */
    @set:JvmName("setCheckAlias")
    var check: Int
        get() = isCheck
        set(value) {
            isCheck = value
        }
}
