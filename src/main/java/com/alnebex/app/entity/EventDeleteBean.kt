package com.alnebex.app.entity

/**
 * EventBus message that something was deleted or changed; status tells what.
 */
class EventDeleteBean {
    var status: String? = null
}
