/*
 * Holds one course-chapter order parsed by Gson, where only amount and couponList read JSON keys
 * differing from their property names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class CourseChapterOrder(
    @SerializedName("Amount") val amount: String,
    val Balance: String,
    val BuyCCID: String,
    val CCID: String,
    val CID: String,
    @SerializedName("CouponList") var couponList: MutableList<CouponItemBean>,
    val Credit: Int,
    val IsPay: Int,
    val SourceFrom: String,
    val Status: Int,
    val UID: String,
    val ZCOID: String,
    val orderID: String,
    val residueName: String
)
