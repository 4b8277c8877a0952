/*
 * Mutable holder for order ID, amount and balance, all kept as strings that start out null.
 */
package com.alnebex.app.bean

class OrderBean {
    var orderID: String? = null
    var Amount: String? = null
    var Balance: String? = null
}
