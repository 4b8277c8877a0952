package com.alnebex.app.entity

/**
 * EventBus message that a chat message's status changed.
 */
class EventMessageStatusUpdateBean {
    var messageId: String? = null
    var status: String? = null
    var type: String? = null
}
