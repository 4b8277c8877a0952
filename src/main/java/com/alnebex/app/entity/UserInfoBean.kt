package com.alnebex.app.entity

class UserInfoBean {
    var UID: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var Utype: String? = null
    /**
     * system_card starts null, so null-check it before iterating.
     */
    var system_card: List<SystemCardEntity>? = null
}
