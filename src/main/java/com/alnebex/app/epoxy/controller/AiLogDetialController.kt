/*
 * Shows a chat transcript, using a received-message view for items with direction 0 and a sender
 * view for direction 1. Null items and any other direction are skipped. Only received rows pass
 * taps, with position, item and text, to the callback from setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.ai.ChatItem
import com.alnebex.app.epoxy.view.chat.ChatReceiveTextItemNewView_
import com.alnebex.app.epoxy.view.chat.ChatSenderTextItemNewView_

class AiLogDetialController : BaseTListController<ChatItem>() {

    lateinit var myBlock: (Int, ChatItem, String) -> Unit

    fun setBlock(myBlock: (Int, ChatItem, String) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, chatItem ->
            if (chatItem != null && chatItem.direction == 0) {
                ChatReceiveTextItemNewView_()
                    .id("chatReceiveTextItemNewView" + index)
                    .bean(chatItem)
                    .block { position, item, text ->
                        myBlock(position, item, text)
                    }
                    .addTo(this@AiLogDetialController)
            } else if (chatItem != null && chatItem.direction == 1) {
                ChatSenderTextItemNewView_()
                    .id("chatSenderTextItemNewView" + index)
                    .bean(chatItem)
                    .addTo(this@AiLogDetialController)
            }
        }
    }

}
