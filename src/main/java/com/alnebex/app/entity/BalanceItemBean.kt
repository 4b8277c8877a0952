package com.alnebex.app.entity

/**
 * Amount, Balance and Credit are Strings that may be null; parse them before doing arithmetic.
 */
class BalanceItemBean {
    var FID: String? = null
    var TUID: String? = null
    var Amount: String? = null
    var Balance: String? = null
    var Ftype: String? = null
    var CLID: String? = null
    var UID: String? = null
    var Flag: String? = null
    var Ctype: String? = null
    var CreateTime: String? = null
    var CFunction: String? = null
    var Credit: String? = null
    var Description: String? = null
    var Status: String? = null
    var guid: String? = null
    var UpdateTime: String? = null
}
