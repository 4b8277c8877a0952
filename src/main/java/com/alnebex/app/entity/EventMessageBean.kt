package com.alnebex.app.entity

/**
 * EventBus message between screens: status says what happened; the other fields carry the
 * term, chat message and the time or feedback picked.
 */
class EventMessageBean {
    var status: String? = null
    var termid: String? = null
    var messageId: String? = null
    var checkTime: String? = null
    var chooseStatus: String? = null
}
