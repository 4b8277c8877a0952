package com.alnebex.app.entity

/**
 * One order of the order list.
 */
class OrderItemBean {
    var DOID: String? = null
}
