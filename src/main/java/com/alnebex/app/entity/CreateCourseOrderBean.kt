/*
 * An order result parsed from JSON, with an amount, a payment flag and offered coupons.
 * couponDetail has no annotation, so it is matched by its own field name.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CreateCourseOrderBean {
    var COID: String? = null
    var Status: String? = null
    @SerializedName("Amount") var amount: String? = null

    var IsPay: String? = null
    var orderID: String? = null
    // Filled by deserialization only; no accessors
    private var Balance: String? = null
    @SerializedName("CouponList") var couponList: List<CouponItemBean>? = null
    var couponDetail: CouponItemBean? = null
}
