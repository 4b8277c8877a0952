/*
 * Builds one chat-room text row for each ChatGroupItemBean in the inherited list and adds it to
 * the controller.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.epoxy.view.message.chatroom.ChatRoomTxtItemView_

class ChatRoomMsgController : BaseTListController<ChatGroupItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, chatGroupItemBean ->
            val itemView = ChatRoomTxtItemView_()
            // The row id is the list position, so moving an item changes its id.
            itemView.id(index)
            itemView.chatItemBean(chatGroupItemBean)
            add(itemView)
        }
    }
}
