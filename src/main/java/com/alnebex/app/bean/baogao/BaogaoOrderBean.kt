/*
 * Carries order fields; Gson's SerializedName maps the JSON keys Amount and CouponList onto amount
 * and couponList.
 */
package com.alnebex.app.bean.baogao

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.CouponItemBean

/**
 * couponList is nullable and defaults to null, so it can be left out when the object is built; pic
 * is also nullable.
 */
data class BaogaoOrderBean(
    @SerializedName("Amount") val amount: String,
    val Balance:String,
    val DOID:String,  //优惠劵id
    val orderID:String,
    val type:String,
    @SerializedName("CouponList") val couponList: MutableList<CouponItemBean>? = null,
    val btnName:String,
    val retrench:String,
    val pic:String?
)
