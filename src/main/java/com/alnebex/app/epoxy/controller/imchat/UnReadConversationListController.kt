/*
 * Builds the conversation screen with Epoxy. setMessageList copies the given conversations and
 * requests a rebuild, and buildModels then emits a header, one row per conversation, and
 * optionally a topic row. Each row's click, pin and delete actions go to the listener from
 * setOnMessageClickListener, and they are ignored while no listener is set.
 */
package com.alnebex.app.epoxy.controller.imchat

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.MessageTopBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.message.conversationTopicView
import com.alnebex.app.epoxy.view.message.messageMasterMenuView
import com.alnebex.app.epoxy.view.message.newConversationItemView
import com.alnebex.app.ext.getIS_MASTER
import com.hyphenate.chat.EMConversation

@Suppress("UNREACHABLE_CODE")
class UnReadConversationListController: AsyncEpoxyController() {

    var mConversationList = arrayListOf<EaseConversationInfo>()
    private var mTopBean:MessageTopBean?= null
    private var messageRecommendBean : MessageRecommendBean? = null


    override fun buildModels() {

        // When the list is empty, neither the header nor any conversation row is emitted.
        if (mConversationList.isNotEmpty()) {
            messageMasterMenuView {
                id("messageMasterMenuView1")
                str("会话列表")
            }
            try {
                mConversationList.forEach {
                    newConversationItemView {
                        // The row id is the conversation id, so every info must be an
                        // EMConversation. A failed cast is caught below, which ends the loop and
                        // keeps only the rows already added.
                        id((it.info as EMConversation).conversationId())
                        bean(it)
                        block {bean:TransBean->
                            listener?.clickItemConversation(bean)
                        }
                        topBlock {topBean:EaseConversationInfo->
                            listener?.topItemConversation(topBean)
                        }
                        deleteBlock {deleTeEntity:EaseConversationInfo->
                            listener?.deleteItemConversation(deleTeEntity)
                        }

                    }
                }
            } catch (e: Exception) {
            }

        }

        // The topic row appears only when scroll has entries and getIS_MASTER reports false for
        // this controller.
        if (messageRecommendBean?.scroll?.isNotEmpty() == true && !getIS_MASTER(this)){
            // 不是大师时 显示 推荐话题
            conversationTopicView {
                id("conversationTopicViewNotMaster")
                list(messageRecommendBean?.scroll)
                block {
                }
            }
        }


    }
    /**
     * Pin and delete have empty default bodies, so an implementer needs to supply only
     * clickItemConversation.
     */
    interface OnMessageClickListener{
        fun clickItemConversation(bean: TransBean)
        // 置顶
        fun topItemConversation(bean: EaseConversationInfo){}
        // 删除
        fun deleteItemConversation(bean: EaseConversationInfo){}
    }

    private var listener:OnMessageClickListener?= null
    fun setOnMessageClickListener(listener: OnMessageClickListener){
        this.listener =  listener
    }

    /** 会话 列表 */
    fun setMessageList(msgList: List<EaseConversationInfo>) {
        // Copying into a new ArrayList keeps later changes to the caller's list out of the models
        // until the next call.
        mConversationList = ArrayList(msgList)

        requestModelBuild()
    }

}
