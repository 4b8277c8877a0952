package com.alnebex.app.bean.chatroom

/**
 * Every field defaults to null, so a no-argument constructor exists.
 */
data class MicQueue(
    var NickName: String? = null,
    var PhotoURL: String? = null,
    var UID: String? = null,
    var addTime: String? = null
)
