/*
 * Epoxy model for a chat row where the user picks one of two options, shown as two selectable text
 * views beside a round avatar. Epoxy calls bindView on the inner holder to cache the row's views,
 * and bind then fills them from bean and chatBean. Nothing is bound while bean is unset. The
 * starting selection comes from bean.sex, and each tap updates both views itself and reports the
 * choice through block.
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

abstract class ChatAskTeacherSex : EpoxyModelWithHolder<ChatAskTeacherSex.Holder>() {

    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var block: (data: UserChatLists, sex: Int) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized){
            if (bean.sex!=null){
                // A sex of 1 selects mTvBoy, 2 selects mTvGirl, and any other non-null value
                // clears both.
                holder.mTvBoy.isSelected=bean.sex!=null&&(bean.sex==1)
                holder.mTvGirl.isSelected=bean.sex!=null&&(bean.sex==2)
            }
            if (chatBean.masterInfo!=null){
                if (chatBean.masterInfo.photoURL!=null)
                    holder.mIvHead.loadRound(chatBean.masterInfo.photoURL)
            }
            holder.mIvHead.singleClickListener {
                if (!chatBean.user_info.muid.isNullOrEmpty())
                    holder.startMasterActivity(holder.itemViews.context,chatBean.user_info.muid!!)
            }
            holder.mTvBoy.singleClickListener {
                // A tap acts only when sex is not 1, for example 2 or null. The views are flipped
                // here because this model never changes bean.sex.
                if (bean.sex==null||bean.sex!=1){
                    holder.mTvBoy.isSelected=true
                    holder.mTvGirl.isSelected=false
                    block.invoke(bean,2)
                }
            }
            holder.mTvGirl.singleClickListener {
                if (bean.sex==null||bean.sex!=2){
                    holder.mTvBoy.isSelected=false
                    holder.mTvGirl.isSelected=true
                    block.invoke(bean,3)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftHead4)
            mTvTime = itemView.findViewById(R.id.mTvLeftTime4)
            mTvBoy = itemView.findViewById(R.id.mTvBoy)
            mTvGirl = itemView.findViewById(R.id.mTvGirl)
        }

        lateinit var itemViews: View
        lateinit var mIvHead:MyImageView
        lateinit var mTvTime:MyTextView
        lateinit var mTvBoy:MyTextView
        lateinit var mTvGirl:MyTextView
    }
}
