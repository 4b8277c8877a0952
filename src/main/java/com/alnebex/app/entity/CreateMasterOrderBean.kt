package com.alnebex.app.entity

/**
 * The order created for a master service; orderID is then paid.
 */
class CreateMasterOrderBean {
    var orderID: String? = null
    var amount: String? = null
    var balance: String? = null
}
