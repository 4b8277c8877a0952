package com.alnebex.app.entity

class ChatHistoryBean {
    var GroupID: String? = null
    var IsPrimary: String? = null
    var CreateTime: String? = null
    var TOUID: String? = null
    var NickName: String? = null
    var IsMaster: String? = null
    /**
     * Content is typed Any?, so its runtime type is not fixed; check it before casting.
     */
    var Content: Any? = null
    var UID: String? = null
    var DOFID: String? = null
    var ImagesURL: String? = null
    var PhotoURL: String? = null
    var TSRID: String? = null
    var msg_id: String? = null
    var msg_type: String? = null
    var askID: String? = null
    var askType: String? = null
    var askUserContent: String? = null
    var DOID: String? = null
    /**
     * hasRead defaults to true here, whereas ChatGroupItemBean starts it at false.
     */
    var hasRead = true

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return false
    }
}
