/*
 * Epoxy model for a one-line tip in the group chat: the Holder finds mTvContent once, and bind
 * copies the bean's content into it.
 */
package com.alnebex.app.epoxy.view.message.group

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_tip)
abstract class GroupChatTipItemView : EpoxyModelWithHolder<GroupChatTipItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean was never set, bind writes nothing, and a reused view keeps the text it last
        // showed.
        if (::chatGroupItemBean.isInitialized) {
            holder.mTvContent.text = chatGroupItemBean.content
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvContent: MyTextView
        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }

    }
}
