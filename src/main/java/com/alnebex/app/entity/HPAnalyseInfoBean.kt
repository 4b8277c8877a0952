/*
 * Holds price, coupon and score data for an analysis, plus two matching sets of name, sex,
 * birthday and sizhu fields. Gson maps the Amount and CouponList keys onto lowercase fields, and
 * other fields use their declared names as keys.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class HPAnalyseInfoBean {
    @SerializedName("Amount") var amount: String? = null
    var Balance: String? = null
    var SampleURL: String? = null
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null
    var IsFree: String? = null
    var scoreARR: List<String>? = null
    var name1: String? = null
    var name2: String? = null
    var sex1: String? = null
    var sex2: String? = null
    var birthday1: String? = null
    var birthday2: String? = null
    var sizhu1: String? = null
    var sizhu2: String? = null
    var content: String? = null
    var xingxiu: Xingxiu? = null
    var lnscoreARR: List<FortuneLnItemBean>? = null
    var score: String? = null
    var orderID: String? = null

    /**
     * This property has no backing field, so Gson reads only IsFree. Its accessors are exposed to
     * Java as getIsFreeAlias and setIsFreeAlias.
     */
    @get:JvmName("getIsFreeAlias")
    @set:JvmName("setIsFreeAlias")
    var isFree: String?
        get() = IsFree
        set(value) {
            IsFree = value
        }
}
