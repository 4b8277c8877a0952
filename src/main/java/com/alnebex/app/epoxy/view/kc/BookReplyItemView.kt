/*
 * Epoxy model for one reply in a comment list: the Holder resolves its views once in bindView, and
 * bind fills the avatar, nickname and content from the QuestionCommentItemBean. The block
 * attribute is the caller's hook for the reply action, and tapping mTvGoReply passes it this row's
 * bean. The like views and master_layout are looked up, but bind never writes to them.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_book_reply_item_view)
abstract class BookReplyItemView : EpoxyModelWithHolder<BookReplyItemView.Holder>(){

    @EpoxyAttribute
    lateinit var bean: QuestionCommentItemBean

    @EpoxyAttribute
    lateinit var block:(QuestionCommentItemBean)->Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text=bean.nickName
            holder.mTvReply.text=bean.content

            holder.mTvGoReply.singleClickListener {
                // Checked at tap time, so a model without a block ignores the tap instead of
                // throwing an uninitialized-property error.
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var master_layout: MyTextView


        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mLlZan: MyFrameLayout
        lateinit var mIvZan: MyImageView
        lateinit var mTvReply: MyTextView
        lateinit var mTvGoReply: MyTextView

        override fun bindView(itemView: View) {
            mIvHead=itemView.findViewById(R.id.mIvHead)
            mTvName=itemView.findViewById(R.id.mTvName)
            mLlZan=itemView.findViewById(R.id.mLlZan)
            mIvZan=itemView.findViewById(R.id.mIvZan)
            mTvReply=itemView.findViewById(R.id.mTvReply)
            mTvGoReply=itemView.findViewById(R.id.mTvGoReply)
            master_layout=itemView.findViewById(R.id.master_layout)
        }
    }
}
