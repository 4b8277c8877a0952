/*
 * Function object that builds a new ChatRoomMoreAdapter each time it is invoked.
 */
package com.alnebex.app.ui.chatroom

import com.alnebex.app.adapter.chatroom.ChatRoomMoreAdapter

object ChatRoomMoreAdapterProvider : () -> ChatRoomMoreAdapter {
    override fun invoke(): ChatRoomMoreAdapter {
        return ChatRoomMoreAdapter()
    }
}
