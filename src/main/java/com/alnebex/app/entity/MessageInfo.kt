package com.alnebex.app.entity

/**
 * One message of a question's conversation: sender (uid, name, head, utype), time, type
 * (txt, img, audio) and content.
 */
class MessageInfo {
    var uid: String? = null
    var name: String? = null
    var head: String? = null
    var utype: String? = null
    var time: String? = null
    var msgType: String? = null
    var content: String? = null
    var images: List<String>? = null
    var audioTime: String? = null
    var hidden: String? = null
}
