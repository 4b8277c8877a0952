/*
 * Gson-mapped price option; capitalised JSON keys map onto camelCase vals, except TermPriceData,
 * which keeps its key name.
 */
package com.alnebex.app.bean.user

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.CouponItemBean

data class Price(
    @SerializedName("Alert") val alert: String,
    @SerializedName("Desc") val desc: String,
    @SerializedName("Selected") val selected: Int,
    @SerializedName("VipMonth") val vipMonth: Int,
    @SerializedName("VipName") val vipName: String,
    @SerializedName("VipPrice") val vipPrice: String,
    @SerializedName("VipType") val vipType: String,
    val couponList: List<CouponItemBean>,
    var TermPriceData: List<TermPriceData>
    ) {
    /**
     * Both properties would get getTermPriceData/setTermPriceData on the JVM; JvmName renames
     * these, and all reads and writes go to TermPriceData.
     */
    @get:JvmName("getTermPriceDataAlias")
    @set:JvmName("setTermPriceDataAlias")
    var termPriceData: List<TermPriceData>
        get() = TermPriceData
        set(value) {
            TermPriceData = value
        }
}
