package com.alnebex.app.ui.chatroom

internal class ChatRoomChongzhiCallback(
    private val activity: ChatRoomActivity,
) : (String?) -> Unit {

    override fun invoke(it: String?) {
        // Only "ENTER" triggers chongzhi(). Null or any other result does nothing.
        when (it) {
            "ENTER" -> {
                activity.chongzhi()
            }
        }
    }
}
