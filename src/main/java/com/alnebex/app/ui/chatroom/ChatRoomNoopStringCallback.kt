package com.alnebex.app.ui.chatroom

/**
 * Shared callback that ignores every result, including null.
 */
internal object ChatRoomNoopStringCallback : (String?) -> Unit {
    override fun invoke(it: String?) {
    }
}
