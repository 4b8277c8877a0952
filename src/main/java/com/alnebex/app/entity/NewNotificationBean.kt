package com.alnebex.app.entity

/**
 * A push that opens a page (pagetype, idSTR), and for a pay push the order to pay. style says how
 * it is shown (toast, image dialog...), close after how many seconds; name, button and pic fill it.
 */
class NewNotificationBean {
    var pagetype: String? = null
    var idSTR: String? = null
    var orderInfo: OrderInfo? = null
    var style: Int = 0
    var close: Int = 0
    var name: String? = null
    var button: String? = null
    var pic: String? = null

    class OrderInfo {
        var orderID: String? = null
        var amount: String? = null
        var balance: String? = null
        var couponList: List<CouponItemBean>? = null
    }
}
