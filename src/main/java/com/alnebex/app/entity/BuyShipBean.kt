package com.alnebex.app.entity

class BuyShipBean {
    var orderID: String? = null
    /**
     * This stays null when unset, which is not the same as an empty coupon list.
     */
    var CouponList: List<CouponItemBean>? = null
}
