/*
 * Order data with every amount kept as a string; couponList comes from the JSON key CouponList and
 * may be null.
 */
package com.alnebex.app.bean.chat

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.CouponItemBean

data class ChatOrderBean (
    val amount: String,
    val balance: String,
    val doid: String,
    val oldAmount: String,
    val orderID: String,
    val sbmid: String,
    @SerializedName("CouponList") val couponList: List<CouponItemBean>?)
