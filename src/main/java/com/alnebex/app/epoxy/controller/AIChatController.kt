/*
 * Builds a chat list by turning each Chat into one of three Epoxy row models, chosen by its role.
 * Receive and answer rows pass their three-argument callback on to myBlock. myBlock must be set
 * through setBlock before any of those rows fires its callback; otherwise the lateinit access
 * throws.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.ai.Chat
import com.alnebex.app.epoxy.view.chat.ChatReceiveAnswerItemView_
import com.alnebex.app.epoxy.view.chat.ChatReceiveTextItemView_
import com.alnebex.app.epoxy.view.chat.ChatSenderTextItemView_

class AIChatController : BaseTListController<Chat>() {

    lateinit var myBlock: (Int, Chat, String) -> Unit

    fun setBlock(myBlock: (position: Int, info: Chat, str: String) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        // Null entries and roles other than 0, 1 or 2 add no row. Ids combine the row type and the
        // index, so entry 3 with role 1 gets the id chatSenderTextItemView3.
        list.forEachIndexed { index, bean ->
            when {
                bean?.role == 0 -> { //接收文本消息
                    ChatReceiveTextItemView_()
                        .id("chatReceiveTextItemView${index}")
                        .bean(bean)
                        .block { x, y, z ->
                            myBlock.invoke(x, y, z)
                        }.addTo(this)
                }
                bean?.role == 1 -> { //发送文本消息
                    ChatSenderTextItemView_()
                        .id("chatSenderTextItemView${index}")
                        .bean(bean)
                        .block {

                        }.addTo(this)
                }
                bean?.role == 2 -> { //接收回答消息
                    ChatReceiveAnswerItemView_()
                        .id("chatReceiveAnswerItemView${index}")
                        .bean(bean)
                        .block { x, y, z ->
                            myBlock.invoke(x, y, z)
                        }.addTo(this)
                }
            }
        }
    }

}
