package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @param IsPay 是否结算：1，是；0，否
 * @param Amount 订单金额 String 可能为小数
 * @param CCID 拆分课程ID.
 */
data class CourseOrder(
    @SerializedName("Amount") val amount: String,
    @SerializedName("Balance") val balance: String,
    val CCID: String,
    @SerializedName("CouponList") var couponList: List<CouponItemBean>,
    val Credit: Int,
    val IsPay: Int,
    val ZCOID: Any,
    val orderID: String
)
