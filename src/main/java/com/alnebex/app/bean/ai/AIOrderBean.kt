/*
 * Models an order; Gson reads capitalized JSON keys such as Amount, Balance or AOID into lowercase
 * properties through SerializedName.
 */
package com.alnebex.app.bean.ai

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.CouponItemBean

/**
 * Unannotated fields such as AIID, UID, banner, payType and orderID need JSON keys equal to their
 * names; isPay alone is var, so it can change after parsing.
 */
data class AIOrderBean(
    val AIID: String,
    @SerializedName("Amount") val amount: String,
    @SerializedName("Balance") val balance: String,
    @SerializedName("CouponList") val couponList: List<CouponItemBean>,
    val banner: ArrayList<BannerItemBean>,
    @SerializedName("Credit") val credit: Int,
    @SerializedName("AOID") val aoid: String,
    @SerializedName("IsPay") var isPay: Int,
    @SerializedName("Status") val status: Int,
    val UID: String,
    val payType: String,
    val orderID: String,
)
