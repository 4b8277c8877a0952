/*
 * Epoxy model for a chat row showing a text message, its time and a round avatar. The holder's
 * bindView caches the views once, and bind then copies bean.content and
 * chatBean.user_info.createTime into them. Nothing is filled while bean is unset.
 */
package com.alnebex.app.epoxy.view.chat

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

abstract class ChatAskTeacherText : EpoxyModelWithHolder<ChatAskTeacherText.Holder>() {

    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    @EpoxyAttribute
    lateinit var bean:UserChatLists

    @EpoxyAttribute
    lateinit var block:(data:UserChatLists,type:Int)->Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.tvCount.text=bean.content
            holder.tvTime.text=chatBean.user_info.createTime
            if (chatBean.masterInfo!=null){
                // The avatar loads only when masterInfo and its photoURL are both non-null;
                // otherwise no load is made.
                if (chatBean.masterInfo.photoURL!=null)
                    holder.mIvHead.loadRound(chatBean.masterInfo.photoURL)
            }
            // A tap opens the master screen with user_info.muid, not with masterInfo, and does
            // nothing when muid is null or empty.
            holder.mIvHead.singleClickListener {
                if (!chatBean.user_info.muid.isNullOrEmpty())
                    holder.startMasterActivity(holder.itemViews.context,chatBean.user_info.muid!!)
            }
        }
    }

    /**
     * Holder for the layout whose ids end in 2. It keeps itemViews so the click handler can reach
     * a Context.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftHead2)
            tvCount = itemView.findViewById(R.id.tvCount)
            tvTime = itemView.findViewById(R.id.mTvLeftTime2)
        }

        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var tvCount: MyTextView
        lateinit var tvTime: MyTextView
    }
}
