package com.alnebex.app.entity

/**
 * A push that opens a page (pagetype, idSTR), and for a pay push the order to pay.
 */
class NewNotificationBean {
    var pagetype: String? = null
    var idSTR: String? = null
    var orderInfo: OrderInfo? = null

    class OrderInfo {
        var orderID: String? = null
        var amount: String? = null
        var couponList: List<CouponItemBean>? = null
    }
}
