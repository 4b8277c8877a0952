/*
 * Turns the chat list into Epoxy rows, picking a row view by each item's msgType and adding
 * nothing for a null item or an unknown type. Row clicks go out through myBlock with a numeric tag
 * (4 text, 1 image, 2 voice), while the speak rows for types 99 and 98 call nblock instead. The
 * voice row shown as playing is kept in selectPlayVoiceIndex, and changing it calls
 * requestModelBuild so every voice row is built again against the new index.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.epoxy.view.message.group.GroupChatTipItemView_
import com.alnebex.app.epoxy.view.message.group.LiveChatImgItemView_
import com.alnebex.app.epoxy.view.message.group.LiveChatSpeakItemView_
import com.alnebex.app.epoxy.view.message.group.LiveChatTxtItemView_
import com.alnebex.app.epoxy.view.message.group.LiveChatVoiceItemView_

class LiveRoomChatController : BaseTListController<ChatGroupItemBean>() {

    override fun buildViews() {
        // Ids come from the list position, so the item at position 3 gets id 3 whatever its type.
        list.forEachIndexed { index, chatGroupItemBean ->
            when (chatGroupItemBean?.msgType) {
                1000 -> {//文本
                    add(LiveChatTxtItemView_().id(index).chatGroupItemBean(chatGroupItemBean).block {
                        myBlock?.invoke(4, chatGroupItemBean)
                    })
                }
                1001 -> {//图片
                    add(LiveChatImgItemView_().id(index).chatGroupItemBean(chatGroupItemBean).block {
                        myBlock?.invoke(1, chatGroupItemBean)
                    })
                }
                1002 -> {//语音
                    add(LiveChatVoiceItemView_().id(index).chatGroupItemBean(chatGroupItemBean)
                        .onClickListener { _, bean ->
                            voiceClick(bean)
                        }.currentIndex(index).currentPlayIndex(
                            selectPlayVoiceIndex
                        ).onSelectClickStyleChangeListener { i, _ ->
                            selectPlayVoiceIndex = i
                            // Rebuilding runs buildViews again, so each voice row gets the new
                            // currentPlayIndex to compare with its own currentIndex; after a tap
                            // on row 5, every voice row is built with 5.
                            requestModelBuild()
                        })
                }
                1003 -> {//tip
                    add(GroupChatTipItemView_().id(index).chatGroupItemBean(chatGroupItemBean))
                }
                99 -> {
                    add(LiveChatSpeakItemView_().id(index).chatGroupItemBean(chatGroupItemBean).block {
                        // nblock is lateinit, so this check keeps a click that comes before
                        // setNBlock from throwing.
                        if (::nblock.isInitialized) {
                            nblock.invoke(chatGroupItemBean)
                        }
                    })
                }
                98 -> {
                    add(LiveChatSpeakItemView_().id(index).chatGroupItemBean(chatGroupItemBean).block {
                        if (::nblock.isInitialized) {
                            nblock.invoke(chatGroupItemBean)
                        }
                    })
                }
            }
        }
    }

    private var myBlock: ((type: Int, data: Any?) -> Unit)? = null

    fun setBlock(block: ((type: Int, data: Any?) -> Unit)? = null) {
        this.myBlock = block
    }

    /**
     * -1 marks no voice row as playing, since no row has index -1.
     */
    var selectPlayVoiceIndex = -1//当前选中的语音 播放图标

    private fun voiceClick(it: ChatGroupItemBean) {
        myBlock?.invoke(2, it)
    }

    override fun needShowEmptyView(): Boolean {
        return false
    }

    lateinit var nblock: ((data: ChatGroupItemBean) -> Unit)

    fun setNBlock(nblock: ((data: ChatGroupItemBean) -> Unit)) {
        this.nblock = nblock
    }

}
