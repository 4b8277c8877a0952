/*
 * Holds order data: orderID, Amount, a CouponList, and integer Status and IsPay values.
 */
package com.alnebex.app.bean

import com.alnebex.app.entity.CouponItemBean

class TestPaperOrderBean {

    var orderID: String? = null
    var Amount: String? = null
    var CouponList: List<CouponItemBean>? = null
    var Status: Int = 0
    var IsPay: Int = 0
    var POID: String? = null
}
