/*
 * Stores one PLID and a showName. Both pLID and plid forward to that same field.
 */
package com.alnebex.app.entity

class PlateDataItemBean {
    var PLID: String? = null

    /**
     * The renamed JVM accessors avoid clashing with PLID's own getPLID and setPLID.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
    var showName: String? = null

    var plid: String?
        get() = PLID
        set(value) {
            PLID = value
        }
}
