/*
 * Serializable holder of paired text fields, suffixed 1 and 2, plus a single pageSource; every
 * field is nullable and starts null.
 */
package com.alnebex.app.entity

import java.io.Serializable

class HPPostBean : Serializable {
    var name1: String? = null
    var name2: String? = null
    var sizhu1: String? = null
    var sizhu2: String? = null
    var prejie1: String? = null
    var prejie2: String? = null
    var usex1: String? = null
    var usex2: String? = null
    var usingGod1: String? = null
    var usingGod2: String? = null
    var birthtime1: String? = null
    var birthtime2: String? = null

    var pageSource: String? = null
}
