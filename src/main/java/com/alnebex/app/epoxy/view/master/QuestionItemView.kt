/*
 * Shows one question row with its content, level name and how many people answered, and passes the
 * bean to block when the row is tapped.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.view.MyTextView

/**
 * 问题（试题）列表的一条：内容、难度、答题次数；点击回调 block
 */
@EpoxyModelClass(layout = R.layout.epoxy_question_item_view)
abstract class QuestionItemView : EpoxyModelWithHolder<QuestionItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ReviewItemBean

    @EpoxyAttribute
    lateinit var block: (bean: ReviewItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        holder.mTvQue.text = bean.Content
        holder.mTvType.text = bean.levelName
        // A null AnswerTotal shows "0人答过"; 12 shows "12人答过".
        holder.mTvNum.text = "${bean.AnswerTotal ?: 0}人答过"
        // The listener is replaced on each bind, so a tap always reports the bean bound last; it
        // does nothing while block is unset.
        holder.itemView.setOnClickListener {
            if (::block.isInitialized) block(bean)
        }
    }

    class Holder : EpoxyHolder() {
        /**
         * Root view of the row, kept so bind can attach the tap listener.
         */
        lateinit var itemView: View
        lateinit var mTvQue: MyTextView
        lateinit var mTvType: MyTextView
        lateinit var mTvNum: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvQue = itemView.findViewById(R.id.mTvQue)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvNum = itemView.findViewById(R.id.mTvNum)
        }
    }
}
