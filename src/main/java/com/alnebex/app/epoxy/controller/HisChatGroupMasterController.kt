/*
 * Builds list rows from chat history entries, choosing an image, text or voice row by msg_type;
 * null entries and other types get no row. Clicks on image and voice rows go to one optional
 * callback set by setBlock. Voice rows share selectPlayVoiceIndex, which a row's selection writes
 * before a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.epoxy.view.message.group.hisGroupChatImgItemView
import com.alnebex.app.epoxy.view.message.group.hisGroupChatTxtItemView
import com.alnebex.app.epoxy.view.message.group.hisGroupChatVoiceItemView

class HisChatGroupMasterController : BaseTListController<ChatHistoryBean>() {

    // Invoked with 1 when an image is clicked and 2 when a voice message is clicked
    private var myBlock: ((type: Int, any: Any?) -> Unit)? = null

    /**
     * -1 means no voice row is selected yet; every voice row receives this value next to its own
     * index.
     */
    var selectPlayVoiceIndex = -1

    override fun buildViews() {
        list.forEachIndexed { _index, chatGroupItemBean ->
            when (chatGroupItemBean?.msg_type) {
                "img" -> {
                    hisGroupChatImgItemView {
                        // Ids are list positions, so they are unique within one build.
                        id(_index)
                        chatGroupItemBean(chatGroupItemBean)
                        block { myBlock?.invoke(1, chatGroupItemBean) }
                    }
                }
                "txt" -> {
                    hisGroupChatTxtItemView {
                        id(_index)
                        chatGroupItemBean(chatGroupItemBean)
                    }
                }
                "audio" -> {
                    hisGroupChatVoiceItemView {
                        id(_index)
                        chatGroupItemBean(chatGroupItemBean)
                        onClickListener { _, bean -> voiceClick(bean) }
                        currentIndex(_index)
                        currentPlayIndex(selectPlayVoiceIndex)
                        // For example, selecting row 3 stores 3, and the rebuild hands
                        // currentPlayIndex 3 to every voice row.
                        onSelectClickStyleChangeListener { i, _ ->
                            selectPlayVoiceIndex = i
                            requestModelBuild()
                        }
                    }
                }
            }
        }
    }

    /**
     * Calling with null or no argument clears the callback, so later clicks are ignored.
     */
    fun setBlock(block: ((index: Int, bean: Any?) -> Unit)? = null) {
        myBlock = block
    }

    private fun voiceClick(chatGroupItemBean: ChatHistoryBean) {
        myBlock?.invoke(2, chatGroupItemBean)
    }

    override fun needShowEmptyView(): Boolean {
        return false
    }
}
