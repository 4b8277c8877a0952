package com.alnebex.app.ui.chatroom

/** The teacher's leave callback, under the name ChatRoomActivity passes it by. */
internal typealias UserLeaveRoomCallback = TeacherLeaveRoomCallback

internal object TeacherLeaveRoomCallback : () -> Unit {
    /**
     * Leave-room callback that takes no action.
     */
    override fun invoke() {

    }
}
