package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @param Amount 订单金额 String 可能为小数
 * @param CouponList 优惠券列表
 * @param ID 套餐订单ID
 * @param Balance 剩余金币
 * @param IsPay 是否结算：1，是；0，否
 * @param Status 订单状态：1，正常；0，删除
 * @param orderID 订单ID
 */
data class CreateCoursePackageBean(
    @SerializedName("Amount") val amount: String,
    val CouponList: List<CouponItemBean>,
    val ID: String,
    val IsPay: String,
    val Status: String,
    val orderID: String,
    @SerializedName("Balance") val balance: String)
