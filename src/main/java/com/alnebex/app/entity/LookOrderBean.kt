/*
 * Mutable order record of nullable fields. leftCredit and price are lowercase views over
 * LeftCredit and Price and store nothing of their own.
 */
package com.alnebex.app.entity

class LookOrderBean {
    var orderID: String? = null
    var TOID: String? = null
    var Status: String? = null
    var Price: String? = null
    var LeftCredit: String? = null

    /**
     * Renamed accessors avoid a JVM clash with LeftCredit's getLeftCredit and setLeftCredit; price
     * does the same for Price.
     */
    @get:JvmName("getLeftCreditAlias")
    @set:JvmName("setLeftCreditAlias")
    var leftCredit: String?
        get() = LeftCredit
        set(value) {
            LeftCredit = value
        }

    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
    var isPayLook: Boolean? = null
}
