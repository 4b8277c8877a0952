/*
 * Carries an order id, a list of TRID strings, an amount, coupons and a balance; three of these
 * fields take capitalized JSON keys.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CreateTopicBean {
    var orderID:String?=null
    var TRID:MutableList<String>?=null
    @SerializedName("Amount") var amount: String?=null
    @SerializedName("CouponList") var couponList: MutableList<CouponItemBean>?=null
    @SerializedName("Balance") var balance: String?=null
}
