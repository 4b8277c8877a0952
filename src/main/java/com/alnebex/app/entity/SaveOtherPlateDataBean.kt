/*
 * Holds PZLID and an order ID, and pzlid reads and writes the same PZLID field.
 */
package com.alnebex.app.entity

class SaveOtherPlateDataBean {
    var PZLID: String? = null
    var orderID: String? = null

    var pzlid: String?
        get() = PZLID
        set(value) {
            PZLID = value
        }
}
