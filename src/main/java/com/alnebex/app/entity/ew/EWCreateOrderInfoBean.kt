package com.alnebex.app.entity.ew

/**
 * Every field, including Price, Birthday and the timestamps, is a nullable string. Parse before
 * doing arithmetic or comparison.
 */
class EWCreateOrderInfoBean {
    var ID: String? = null
    var guid: String? = null
    var Type: String? = null
    var RandCode: String? = null
    var Content: String? = null
    var TermID: String? = null
    var Pictures: String? = null
    var Sex: String? = null
    var UID: String? = null
    var MUID: String? = null
    var Birthday: String? = null
    var Price: String? = null
    var Kind: String? = null
    var CreateTime: String? = null
    var UpdateTime: String? = null
    var Step: String? = null
}
