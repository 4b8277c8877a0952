package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Payment parameters from the server: chargeString for Alipay, the rest for a WeChat PayReq.
 */
class PayResultDataVo {
    var chargeString: String? = null
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    @SerializedName("package") var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
