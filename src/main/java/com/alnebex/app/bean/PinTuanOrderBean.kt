/*
 * Holds an order's payable amount, balance, credit, identifiers and coupon list. SerializedName
 * maps capitalised JSON keys to lowercase properties, and the integer fields keep -1 when a value
 * is absent.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.CouponItemBean

class PinTuanOrderBean {
    @SerializedName("Amount") var amount: String?=null//待支付金额
    var IsPay:Int=-1
    var Credit:Int=-1//用户积分
    @SerializedName("Balance") var balance: String?=null//账户余额
    var ID:String?=null//拼团编号
    var orderID:String?=null//订单号
    @SerializedName("CouponList") var couponList: List<CouponItemBean>?=null//优惠券
}
