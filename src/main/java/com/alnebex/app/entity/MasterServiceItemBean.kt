/*
 * Models one service a master offers, with price, unit, tips, image and a check flag, and Gson
 * fills it from JSON. Only imageURL has an explicit key; the other fields match keys by their
 * field names. The alias properties hold no state and forward to the capitalised fields. JvmName
 * renames are used where the accessor names would collide.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterServiceItemBean {

    var sid: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var Tips: String? = null
    var Price: String? = null
    var Unit: String? = null
   var isCheck = 0
    var Resume: String? = null
    @SerializedName("ImageURL") var imageURL: String? = null


     override fun equals(other: Any?): Boolean {
        return false
    }

    @get:JvmName("getDPIDAlias")
    @set:JvmName("setDPIDAlias")
    var dPID: String?
        get() = DPID
        set(value) {
            DPID = value
        }
    /**
     * A second alias over DPID; its accessors getDpid and setDpid differ from DPID's, so no rename
     * is needed here.
     */
    var dpid: String?
        get() = DPID
        set(value) {
            DPID = value
        }

    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }

    @get:JvmName("getDPNameAlias")
    @set:JvmName("setDPNameAlias")
    var dPName: String?
        get() = DPName
        set(value) {
            DPName = value
        }
    var dpName: String?
        get() = DPName
        set(value) {
            DPName = value
        }

    @get:JvmName("getResumeAlias")
    @set:JvmName("setResumeAlias")
    var resume: String?
        get() = Resume
        set(value) {
            Resume = value
        }

    @get:JvmName("getTipsAlias")
    @set:JvmName("setTipsAlias")
    var tips: String?
        get() = Tips
        set(value) {
            Tips = value
        }

    @get:JvmName("getUnitAlias")
    @set:JvmName("setUnitAlias")
    var unit: String?
        get() = Unit
        set(value) {
            Unit = value
        }
    /**
     * isCheck starts with is, so its setter compiles to setCheck; only the alias setter is
     * renamed, since getCheck clashes with nothing.
     */
    @set:JvmName("setCheckAlias")
    var check: Int
        get() = isCheck
        set(value) {
            isCheck = value
        }
}
