/*
 * Holds two nullable string identifiers, orderID and CLID.
 */
package com.alnebex.app.entity

class BuyCreditSuccessBean {
    var orderID: String? = null
    var CLID: String? = null
}
