/*
 * Holds PLID with two order IDs, and plid and pLID both read and write that one PLID field.
 */
package com.alnebex.app.entity

class SavePlateBean {
    var PLID: String? = null
    var orderID: String? = null
    var orderID2: String? = null

    var plid: String?
        get() = PLID
        set(value) {
            PLID = value
        }

    /**
     * The renamed accessors avoid clashing with getPLID and setPLID, which are already generated
     * for PLID.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
}
