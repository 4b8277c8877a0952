/*
 * Balance record read by Gson. Only Amount, Description and UpdateTime are renamed through
 * SerializedName.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class BalanceItemBean {
    /**
     * Unannotated fields like this one rely on the JSON key matching the field name exactly.
     */
    var FID: String? = null
    var TUID: String? = null
    @SerializedName("Amount") var amount: String? = null
    var Balance: String? = null
    var Ftype: String? = null
    var CLID: String? = null
    var UID: String? = null
    var Flag: String? = null
    var Ctype: String? = null
    var CreateTime: String? = null
    var CFunction: String? = null
    var Credit: String? = null
    @SerializedName("Description") var description: String? = null
    var Status: String? = null
    var guid: String? = null
    @SerializedName("UpdateTime") var updateTime: String? = null
}
