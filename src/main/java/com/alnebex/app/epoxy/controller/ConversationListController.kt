/*
 * Feeds an Epoxy list whose models AsyncEpoxyController builds asynchronously: a top header view,
 * one row per conversation, and then, when G_OPEN is "1", a menu header followed by master items.
 * Each setter stores its data and calls requestModelBuild, which reruns buildModels against the
 * current fields. Every click from any row goes to the single OnMessageClickListener, so clicks do
 * nothing until setOnMessageClickListener is called. The top bean may still be null when the first
 * build runs.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MessageTopBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.message.ConversationItemView_
import com.alnebex.app.epoxy.view.message.ConversationTopView_
import com.alnebex.app.epoxy.view.message.MessageMasterMenuView_
import com.alnebex.app.ext.G_OPEN
import com.hyphenate.chat.EMConversation

class ConversationListController : AsyncEpoxyController() {
    private var listener: OnMessageClickListener? = null
    private var mTopBean: MessageTopBean? = null
    private val masterList = ArrayList<MasterItemBean>()
    private var mConversationList = ArrayList<EaseConversationInfo>()

    /**
     * Null or empty input is ignored, so the previous master list and its rows stay in place.
     */
    fun setMasterList(list: MutableList<MasterItemBean>?) {
        if (!list.isNullOrEmpty()) {
            masterList.clear()
            masterList.addAll(list)
            requestModelBuild()
        }
    }

    override fun buildModels() {
        ConversationTopView_().id("conversationTopView").bean(mTopBean).rgBlock {
            listener?.clickRenGong()
        }.yhBlock {
            listener?.clickYouHui()
        }.sysBlock {
            listener?.clickSystem()
        }.addTo(this)
        // Each row's id is its conversation id, so info must be an EMConversation or the cast
        // throws.
        mConversationList.forEach { itx ->
            ConversationItemView_().id((itx.info as EMConversation).conversationId())
                .bean(itx).block {
                    listener?.clickItemConversation(it)
                }.topBlock {
                    listener?.topItemConversation(it)
                }.deleteBlock {
                    listener?.deleteItemConversation(it)
                }.addTo(this)
        }
        // The master section appears only when G_OPEN equals "1" and there is at least one master.
        if (!TextUtils.equals("0", G_OPEN) && TextUtils.equals("1", G_OPEN)) {
            if (masterList.isNotEmpty()) {
                MessageMasterMenuView_().id("messageMasterMenuView").addTo(this)
                masterList.forEachIndexed { index, masterItemBean ->
                    MasterItemView_().id("masterItemView$index").bean(masterItemBean).block { bean ->
                        listener?.goMasterDetails(bean)
                    }.addTo(this)
                }
            }
        }
    }

    interface OnMessageClickListener {
        fun clickRenGong()
        fun clickYouHui()
        fun clickSystem()
        fun clickItemConversation(bean: TransBean)
        fun topItemConversation(bean: EaseConversationInfo)
        fun deleteItemConversation(bean: EaseConversationInfo)
        fun goMasterDetails(bean: MasterItemBean)
    }

    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        this.listener = listener
    }

    fun setMessageTopBean(bean: MessageTopBean) {
        mTopBean = bean
        requestModelBuild()
    }

    fun setMessageList(msgList: MutableList<EaseConversationInfo>) {
        // The input is copied, so later changes to the caller's list don't alter the rows until
        // the next call.
        val newList = ArrayList<EaseConversationInfo>()
        if (msgList.isNotEmpty()) {
            newList.addAll(msgList)
        }
        mConversationList = newList
        requestModelBuild()
    }
}
