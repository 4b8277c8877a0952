/*
 * Holds an order with its coupons read from the JSON key CouponList. isSpecial and alreadyRedeemed
 * are nullable integers, unlike the string fields.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class BuyShipBean {
    var orderID: String? = null
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null
    var id: String? = null
    var price: String? = null
    var isSpecial: Int? = null
    var alreadyRedeemed: Int? = null
    var vipImgUrl: String? = null
}
