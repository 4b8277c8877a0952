package com.alnebex.app.entity

class ChatGroupItemBean {
    var GROUPID: String? = null
    var CreateTime: String? = null
    var IsMaster: String? = null
    var IsPrimary: String? = null
    var NickName: String? = null
    var Content: String? = null
    var MsgId: String? = null
    var UID: String? = null
    var PhotoURL: String? = null
    var VoiceURL: String? = null
    var Length = 0
    /**
     * TimeId defaults to an empty string rather than null.
     */
    var TimeId = ""
    var hasRead = false

    // 追问属性
    var ImagesURL: String? = null
    var AskUser: AskUserBean? = null
    /**
     * askType and askUserContent default to the string "0", not to empty.
     */
    var askType = "0"
    var askUserContent = "0"
    var msgType = 1000

    var title = ""

    var msg_type: String = ""
    var url:String = ""
}
