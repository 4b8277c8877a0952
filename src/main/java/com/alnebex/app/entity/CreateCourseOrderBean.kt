package com.alnebex.app.entity

/**
 * Amount and IsPay are Strings; parse them before arithmetic or comparison.
 */
class CreateCourseOrderBean {
    var COID: String? = null
    var Status: String? = null
    var Amount: String? = null

    var IsPay: String? = null
    var orderID: String? = null
    // Filled by deserialization only; no accessors
    private var Balance: String? = null
    var CouponList: List<CouponItemBean>? = null
}
