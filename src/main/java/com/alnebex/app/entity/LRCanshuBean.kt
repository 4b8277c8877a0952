package com.alnebex.app.entity

import java.io.Serializable

/**
 * Liuren plate parameters carried by PlatePostBean; values come as-is from the record's JsonResult.
 */
class LRCanshuBean : Serializable {
    var address: String? = null
    var birthyear: String? = null
    var date: String? = null
    var datetype: String? = null
    var guimode: String? = null
    var jd: String? = null
    var paixyear: String? = null
    var sex: String? = null
    var zty: String? = null
    var scpg: String? = null
    var zhouye: String? = null
}
