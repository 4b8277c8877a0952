package com.alnebex.app.ui.chatroom

/** The low-balance dialog's recharge callback, under the name ChatRoomObserver passes it by. */
internal typealias RechargeCallback = ChatRoomChongzhiCallback

internal class ChatRoomChongzhiCallback(
    private val activity: ChatRoomActivity,
) : (String?) -> Unit {
    constructor(observer: ChatRoomObserver) : this(observer.chatRoomActivity)


    override fun invoke(it: String?) {
        // Only "ENTER" triggers chongzhi(). Null or any other result does nothing.
        when (it) {
            "ENTER" -> {
                activity.chongzhi()
            }
        }
    }
}
