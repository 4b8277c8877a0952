package com.alnebex.app.ui.chatroom

/** The mic-off dialog's callback, under the name ChatRoomObserver passes it by. */
internal typealias DismissCallback = ChatRoomNoopStringCallback

/**
 * Shared callback that ignores every result, including null.
 */
internal object ChatRoomNoopStringCallback : (String?) -> Unit {
    override fun invoke(it: String?) {
    }
}
