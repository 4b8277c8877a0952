package com.alnebex.app.entity

/**
 * The order created for a question membership.
 */
class QAShipBean {
    var order: Order? = null

    class Order {
        var order_id: String? = null
    }
}
