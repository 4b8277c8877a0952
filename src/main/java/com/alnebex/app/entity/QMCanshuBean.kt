package com.alnebex.app.entity

import java.io.Serializable

/**
 * Qimen plate parameters carried by PlatePostBean; values come as-is from the record's JsonResult.
 */
class QMCanshuBean : Serializable {
    var address: String? = null
    var date: String? = null
    var datetype: String? = null
    var fpsn: String? = null
    var jd: String? = null
    var panmode: String? = null
    var qjumode: String? = null
    var sex: String? = null
    var zty: String? = null
    var defaultType: String? = null
    var yinpanmode: Int? = null
}
