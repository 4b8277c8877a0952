/*
 * Renders one left-side chat row with the master's avatar, a time label and a tappable upload
 * text, taking values from the item and its parent conversation bean. Epoxy sets the attributes,
 * then bind copies values into the views found by Holder and wires two click handlers. The upload
 * tap reports back through block, while the avatar tap opens a master page directly.
 */
package com.alnebex.app.epoxy.view.chat

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_ask_teacher)
abstract class ChatAskTeacherPhoto : EpoxyModelWithHolder<ChatAskTeacherPhoto.Holder>() {

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var block: (UserChatLists, Int) -> Unit

    //父数据
    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean


    override fun bind(holder: Holder) {
        // Skips binding until the item has been set, which leaves the views as they were.
        if (!::bean.isInitialized) return

        holder.apply {
            //时间
            mTvLeftTime.text = chatBean.user_info.createTime

            //头像
            if (chatBean.masterInfo != null && chatBean.masterInfo.photoURL != null) {
                // Loads the avatar only when both the master info and its photo URL are present.
                mIvHead.loadRound(chatBean.masterInfo.photoURL)
            }
            mTvUpImg.singleClickListener {
                // Hands the bound item and the fixed code 7 back to the caller.
                block(bean, 7)
            }
            mIvHead.singleClickListener {
                // If the MUID is null or empty, tapping the avatar does nothing.
                if (!chatBean.user_info.MUID.isNullOrEmpty()) {
                    startMasterActivity(itemViews.context, chatBean.user_info.MUID!!)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvLeftTime: MyTextView
        lateinit var mTvUpImg: MyTextView

        override fun bindView(itemView: View) {
            // Kept so the avatar click handler has a context for starting the master activity.
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftHead6)
            mTvLeftTime = itemView.findViewById(R.id.mTvLeftTime6)
            mTvUpImg = itemView.findViewById(R.id.mTvUpImg)
        }
    }

}
