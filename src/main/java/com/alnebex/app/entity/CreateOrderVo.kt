package com.alnebex.app.entity

/**
 * The order created for a replacement order.
 */
class CreateOrderVo {
    var orderID: String? = null
    var amount: String? = null
    var balance: String? = null
}
