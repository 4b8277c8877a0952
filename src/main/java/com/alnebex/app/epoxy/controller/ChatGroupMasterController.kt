/*
 * Maps each chat message to a row type by msgType: 1003 tip, 1000 text, 1001 image and 1002 voice,
 * while other or null types get no row. Image taps and voice clicks go through one optional block
 * with code 1 or 2 plus the message. selectPlayVoiceIndex is fed into every voice row on each
 * rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.epoxy.view.message.group.GroupChatImgItemView_
import com.alnebex.app.epoxy.view.message.group.GroupChatTipItemView_
import com.alnebex.app.epoxy.view.message.group.GroupChatTxtItemView_
import com.alnebex.app.epoxy.view.message.group.GroupChatVoiceItemView_

class ChatGroupMasterController : BaseTListController<ChatGroupItemBean>() {
    /**
     * Null until setBlock is called, and calls use ?. so events before then are dropped.
     */
    private var myBlock: ((Int, Any?) -> Unit)? = null
    //默认选择空
    var selectPlayVoiceIndex = -1

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            when (item?.msgType) {
                1003 -> {
                    // Ids are plain list positions, so a row's id shifts when messages are
                    // inserted above it.
                    GroupChatTipItemView_()
                        .id(index)
                        .chatGroupItemBean(item)
                        .addTo(this)
                }
                1000 -> {
                    GroupChatTxtItemView_()
                        .id(index)
                        .chatGroupItemBean(item)
                        .addTo(this)
                }
                1001 -> {
                    GroupChatImgItemView_()
                        .id(index)
                        .chatGroupItemBean(item)
                        .block {
                            myBlock?.invoke(1, item)
                        }
                        .addTo(this)
                }
                1002 -> {
                    GroupChatVoiceItemView_()
                        .id(index)
                        .chatGroupItemBean(item)
                        .onClickListener { _, model ->
                            voiceClick(model)
                        }
                        .currentIndex(index)
                        .currentPlayIndex(selectPlayVoiceIndex)
                        .onSelectClickStyleChangeListener { position, _ ->
                            selectPlayVoiceIndex = position
                            // The rebuild passes the new selection to every voice row, so the
                            // previously selected row can restyle too.
                            requestModelBuild()
                        }
                        .addTo(this)
                }
            }
        }
    }

    /**
     * Calling with no argument or null clears the callback.
     */
    fun setBlock(block: ((Int, Any?) -> Unit)? = null) {
        this.myBlock = block
    }

    /**
     * 仅仅用来点击事件
     */
    fun voiceClick(chatGroupItemBean: ChatGroupItemBean?) {
        myBlock?.invoke(2, chatGroupItemBean)
    }

    /**
     * Tells the base controller not to show an empty view, even for an empty message list.
     */
    override fun needShowEmptyView(): Boolean {
        return false
    }
}
