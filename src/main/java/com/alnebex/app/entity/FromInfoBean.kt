package com.alnebex.app.entity

/**
 * Every field is a nullable String, UserRank and Utype included.
 */
class FromInfoBean {
    var UID: String? = null
    var NickName: String? = null
    var CellPhone: String? = null
    var PhotoURL: String? = null
    var ServiceWeChat: String? = null
    var ServiceTips: String? = null
    var UserRank: String? = null
    var Utype: String? = null
}
