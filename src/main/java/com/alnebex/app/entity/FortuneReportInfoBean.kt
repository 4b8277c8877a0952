/*
 * Holds payment and display info for a report as Gson maps it from JSON. Annotated fields take
 * capitalized JSON keys, while Balance and Amount use their own names as keys. The lowercase
 * amount and balance properties only forward to those fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class FortuneReportInfoBean {
    var sizhu: List<String>? = null
    var date: List<String>? = null
    var name: List<String>? = null
    @SerializedName("IsFree") var isFree: String? = null
    @SerializedName("SampleURL") var sampleURL: String? = null
    var Balance: String? = null
    var Amount: String? = null
    var question: List<String>? = null
    var jiedu: String? = null
    var orderID: String? = null
    var colorArr: Map<String, ColorBean>? = null
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null

    /**
     * This property has no backing field, so Gson reads only Amount. The renamed JVM accessors
     * avoid colliding with getAmount and setAmount generated for Amount.
     */
    @get:JvmName("getAmountAlias")
    @set:JvmName("setAmountAlias")
    var amount: String?
        get() = Amount
        set(value) {
            Amount = value
        }

    @get:JvmName("getBalanceAlias")
    @set:JvmName("setBalanceAlias")
    var balance: String?
        get() = Balance
        set(value) {
            Balance = value
        }
}
