/*
 * Shows one quick reply's text and hands the whole ReplyBean to block when the row is tapped.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ReplyBean
import com.alnebex.app.view.MyTextView

/**
 * 快捷回复的一条，点击把这条回复交给 block
 */
@EpoxyModelClass(layout = R.layout.epoxy_quick_reply_item_view)
abstract class QuickReplyItemView : EpoxyModelWithHolder<QuickReplyItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ReplyBean

    @EpoxyAttribute
    lateinit var block: (ReplyBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean the row keeps whatever an earlier bind set, including its listener.
        if (!this::bean.isInitialized) return
        holder.mTvContent.text = bean.Content
        holder.itemView.setOnClickListener {
            // An unset block makes the tap do nothing.
            if (this::block.isInitialized) block(bean)
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * Root view, kept for the tap listener.
         */
        lateinit var itemView: View
        lateinit var mTvContent: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }
    }
}
