/*
 * Holds one nullable chart item, whose lower-case properties read and write the same CCID and CID
 * fields.
 */
package com.alnebex.app.entity

class CourseChartItemBean {
    var IsFree: Int? = null
    var PlayNum: Int? = null
    var AVUrl: String? = null
    var Type: Int? = null
    var CID: Int? = null
    var CCID: Int? = null
    var AVTime: Int? = null
    var AVTimeSTR: String? = null
    var Title: String? = null
    var titleIndex: String? = null

    /**
     * The default accessor getCCID would clash with the accessor of CCID, so both accessors get
     * new JVM names.
     */
    @get:JvmName("getCCIDAlias")
    @set:JvmName("setCCIDAlias")
    var cCID: Int?
        get() = CCID
        set(value) {
            CCID = value
        }
    /**
     * No rename is needed here, since the accessors are getCcid and setCcid.
     */
    var ccid: Int?
        get() = CCID
        set(value) {
            CCID = value
        }

    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: Int?
        get() = CID
        set(value) {
            CID = value
        }
    var cid: Int?
        get() = CID
        set(value) {
            CID = value
        }
}
