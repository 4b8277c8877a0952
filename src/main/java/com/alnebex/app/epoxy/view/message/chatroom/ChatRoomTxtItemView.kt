/*
 * Shows one text message in a chat-room Epoxy list. The generated model subclass holds a
 * ChatGroupItemBean. Epoxy calls Holder.bindView to look up the name and content TextViews in the
 * item layout, then bind copies the bean's nickname and content into them. bindView must run
 * before bind because bind reads the lateinit views.
 */
package com.alnebex.app.epoxy.view.message.chatroom

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean

@EpoxyModelClass(layout = R.layout.item_chatroom_message_text)
abstract class ChatRoomTxtItemView : EpoxyModelWithHolder<ChatRoomTxtItemView.Holder>() {

    /**
     * Must be set on the model before it is bound, or reading it in bind throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var chatItemBean: ChatGroupItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.mTvName.text = chatItemBean.nickName.toString()
        holder.mTvContent.text = chatItemBean.content.toString()
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvName: TextView
        lateinit var mTvContent: TextView
        override fun bindView(itemView: View) {
            mTvName = itemView.findViewById(R.id.tvName)
            mTvContent = itemView.findViewById(R.id.tvMsgContent)
        }
    }
}
