package com.alnebex.app.ui.chatroom

import com.alnebex.app.epoxy.controller.ChatRoomMsgController

/**
 * Returns a new ChatRoomMsgController each time it is invoked.
 */
internal object ChatRoomMsgControllerFactory : () -> ChatRoomMsgController {
    override fun invoke(): ChatRoomMsgController = ChatRoomMsgController()
}
