/*
 * Holds the data for confirming an order: amounts, balance, coupons and the parties involved.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ConfirmMasterOrderBean {
    /**
     * SerializedName lets Gson fill this lower-case property from the capitalized JSON key.
     */
    @SerializedName("PhotoURL") var photoURL: String? = null
    var DPName: String? = null
    var orderID: String? = null
    @SerializedName("ByName") var byName: String? = null
    var DOID: String? = null
    var MUID: String? = null//求卜者id
    @SerializedName("Amount") var amount: String? = null//支付金额，直接使用，不用计算
    @SerializedName("OrderAmount") var orderAmount: String? = null//订单金额
    @SerializedName("Balance") var balance: String? = null//剩余金额
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null//优惠券列表
    @SerializedName("CreateTime") var createTime: String? = null
    var PlanAmount: String? = null//应支付金额，计算公式：（订单支付金额-余额）+小于订单金额的最大优惠券的inc_amount +使用此优惠券之前使用其他优惠券的inc_amount之和

    /**
     * An alias for DOID with no backing field of its own, so Gson reads and writes only DOID;
     * setting either name changes the same value.
     */
    var doid: String?
        get() = DOID
        set(value) {
            DOID = value
        }
}
