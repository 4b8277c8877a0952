/*
 * Epoxy model for a sent chat line built from a ChatItem. It shows the question's words beside an
 * avatar rounded with 5 dp corners. It uses the same layout and view ids as
 * ChatSenderTextItemView, and bind sets no click listener.
 */
package com.alnebex.app.epoxy.view.chat

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.ChatItem
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_item_sender_text)
abstract class ChatSenderTextItemNewView : EpoxyModelWithHolder<ChatSenderTextItemNewView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ChatItem
    @EpoxyAttribute
    lateinit var block: (ChatItem) -> Unit
    override fun bind(holder: Holder) {

        // Without a bean, bind returns before touching the views.
        if (!::bean.isInitialized) {
            return
        }
        // question is nullable, so a missing question sets null text, which leaves the TextView
        // empty.
        holder.mTvTitle.text = bean.question?.words
        holder.mIvHead.loadRound(holder.G_AVATAR, 5.dp)
    }

    class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvTitle: MyTextView

        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftMyHead)
            mTvTitle = itemView.findViewById(R.id.mTvLeftQuestion)
        }
    }
}
