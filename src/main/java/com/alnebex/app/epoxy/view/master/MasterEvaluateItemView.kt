/*
 * Fills one user review row from an EvaluateItemBean, loading the avatar as a circle with Glide
 * and writing each field into the Holder's views. The reply line is the only part whose visibility
 * changes, so it is set in both branches.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.EvaluateItemBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide

/**
 * 大师详情里的一条用户评价：头像、昵称、评分、标签、内容、时间，大师有回复时显示回复
 */
@EpoxyModelClass(layout = R.layout.epoxy_master_evaluate_item_view)
abstract class MasterEvaluateItemView : EpoxyModelWithHolder<MasterEvaluateItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: EvaluateItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        Glide.with(holder.mIvHead).load(bean.PhotoURL).circleCrop().into(holder.mIvHead)
        holder.mTvNick.text = bean.NickName
        // A null Level still shows the unit, so the text is just "分"; Level 4 gives "4分".
        holder.score.text = "${bean.Level ?: ""}分"
        // Tags are joined with single spaces, e.g. ["a","b"] becomes "a b"; a null list sets null
        // text.
        holder.mTvTags.text = bean.Tag?.joinToString(" ")
        holder.mTvDetails.text = bean.Content
        holder.mTvTime.text = bean.CreateTime
        // Visibility is set both ways because a recycled row may still show an earlier review's
        // reply.
        if (bean.Reply.isNullOrEmpty()) {
            holder.mTvReply.visibility = View.GONE
        } else {
            holder.mTvReply.visibility = View.VISIBLE
            // A missing DPName drops the name and keeps "回复：" before the reply.
            holder.mTvReply.text = "${bean.DPName ?: ""}回复：${bean.Reply}"
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvNick: MyTextView
        lateinit var score: MyTextView
        lateinit var mTvTags: MyTextView
        lateinit var mTvDetails: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvReply: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvNick = itemView.findViewById(R.id.mTvNick)
            score = itemView.findViewById(R.id.score)
            mTvTags = itemView.findViewById(R.id.mTvTags)
            mTvDetails = itemView.findViewById(R.id.mTvDetails)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvReply = itemView.findViewById(R.id.mTvReply)
        }
    }
}
