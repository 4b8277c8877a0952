/*
 * Epoxy model for a sent chat line built from a Chat. It shows customerWord beside the rounded
 * avatar and passes a tap on the whole item to block along with the bound bean.
 */
package com.alnebex.app.epoxy.view.chat

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ai.Chat
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_item_sender_text)
abstract class ChatSenderTextItemView : EpoxyModelWithHolder<ChatSenderTextItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: Chat
    @EpoxyAttribute
    lateinit var block: (Chat) -> Unit
    override fun bind(holder: Holder) {
        // Without a bean, bind returns before setting a listener or any text.
        if (!::bean.isInitialized) {
            return
        }
        holder.itemViews.singleClickListener {
            // block is checked when the tap happens, not at bind time, so a model built without a
            // block ignores taps instead of throwing UninitializedPropertyAccessException.
            if (::block.isInitialized){
                block(bean)
            }
        }
        holder.mTvTitle.text = bean.customerWord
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
