/*
 * Holds order and payment fields that Gson maps, some via capitalized SerializedName keys. The
 * lowercase alias properties have no backing field and only read or write the capitalized fields,
 * so both spellings share one value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CreateMasterSayQaBean {
    var orderID:String?=null
    var TQID:String?=null
    @SerializedName("Amount") var amount: String?=null
    @SerializedName("Credit") var credit: String?=null
    var PayWay:String?=null
    @SerializedName("CouponList") var couponList: MutableList<CouponItemBean>?=null
    @SerializedName("Balance") var balance: String?=null
    var Content:String?=null

    /**
     * Content and content would both compile to getContent/setContent on the JVM, so these alias
     * accessors are renamed to avoid a signature clash.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    /**
     * No JvmName is needed here, since TQID and tqid compile to getTQID and getTqid, which already
     * differ.
     */
    var tqid: String?
        get() = TQID
        set(value) {
            TQID = value
        }

    @get:JvmName("getPayWayAlias")
    @set:JvmName("setPayWayAlias")
    var payWay: String?
        get() = PayWay
        set(value) {
            PayWay = value
        }
}
