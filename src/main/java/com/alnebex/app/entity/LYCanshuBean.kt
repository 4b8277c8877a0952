package com.alnebex.app.entity

import java.io.Serializable

/**
 * Liuyao plate parameters carried by PlatePostBean; values come as-is from the record's JsonResult.
 */
class LYCanshuBean : Serializable {
    var address: String? = null
    var byao: List<String>? = null
    var date: String? = null
    var datetype: String? = null
    var downnum: String? = null
    var isbian: String? = null
    var jd: String? = null
    var mode: String? = null
    var sex: String? = null
    var zty: String? = null
    var upnum: String? = null
}
