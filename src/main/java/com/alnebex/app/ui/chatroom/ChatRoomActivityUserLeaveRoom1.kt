package com.alnebex.app.ui.chatroom

internal object ChatRoomActivityUserLeaveRoom1 : () -> Unit {
    /**
     * Leave-room callback that takes no action.
     */
    override fun invoke() {

    }
}
