package com.alnebex.app.entity

/**
 * The order created to extend a voice call.
 */
class One2oneCreateRenewOrderBean {
    // The renewal order to pay and its amount.
    var orderID: String? = null
    var amount: String? = null
}
