package com.alnebex.app.entity

/**
 * One order of the order list; DOID is the order id that the detail page and deleting take.
 */
class OrderItemBean {
    var DOID: String? = null
}
