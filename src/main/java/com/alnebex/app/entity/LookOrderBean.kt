package com.alnebex.app.entity

class LookOrderBean {
    var orderID: String? = null
    var TOID: String? = null
    var Status: String? = null
    /**
     * Price and LeftCredit are text and may be null, so parse before numeric use.
     */
    var Price: String? = null
    var LeftCredit: String? = null
}
