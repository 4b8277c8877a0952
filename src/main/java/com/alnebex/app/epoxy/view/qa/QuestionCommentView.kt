/*
 * Epoxy model for one comment on a question. bind loads the avatar through Glide and fills five
 * text views from bean. A tap on mTvReply, the only clickable view, passes the comment to block.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide

/**
 * 题目的一条评论：头像、昵称、内容、时间、点赞数、回复数；点击“回复”回调 block
 */
@EpoxyModelClass(layout = R.layout.epoxy_question_comment_view)
abstract class QuestionCommentView : EpoxyModelWithHolder<QuestionCommentView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: QuestionCommentItemBean

    @EpoxyAttribute
    lateinit var block: (QuestionCommentItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        // Glide.with(view) ties the request to that view's lifecycle. A new load into the same
        // ImageView replaces any earlier request, so a reused holder does not show a stale avatar.
        // circleCrop crops the photo to a circle.
        Glide.with(holder.mIvHead).load(bean.photoURL).circleCrop().into(holder.mIvHead)
        holder.mTvName.text = bean.nickName
        holder.mTvContent.text = bean.Content
        holder.mTvTime.text = bean.CreateTime
        // PraiseNumber is already text, and null shows "0".
        holder.mTvPraise.text = bean.PraiseNumber ?: "0"
        // The reply count is the size of the nested Data list. For example, 3 entries show 回复(3),
        // and null Data shows 回复(0).
        holder.mTvReply.text = "回复(${bean.Data?.size ?: 0})"
        holder.mTvReply.setOnClickListener { if (::block.isInitialized) block(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvPraise: MyTextView
        lateinit var mTvReply: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvPraise = itemView.findViewById(R.id.mTvPraise)
            mTvReply = itemView.findViewById(R.id.mTvReply)
        }
    }
}
