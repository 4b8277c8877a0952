/*
 * A serializable holder of the Meihua plate parameters, plus the record's PLID and question.
 */
package com.alnebex.app.entity

import java.io.Serializable

/**
 * Meihua plate parameters carried by PlatePostBean, plus the record's PLID and question.
 */
class MHCanshuBean : Serializable {
    var address: String? = null
    var biannum: String? = null
    var date: String? = null
    var datetype: String? = null
    var downnum: String? = null
    var jd: String? = null
    var mode: String? = null
    var sex: String? = null
    var zty: String? = null
    var upnum: String? = null
    var PLID: String? = null
    var question: String? = null

    /**
     * Without these JVM names, pLID's accessors would compile to getPLID and setPLID and clash
     * with PLID's. Both properties read and write the same PLID field.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
}
