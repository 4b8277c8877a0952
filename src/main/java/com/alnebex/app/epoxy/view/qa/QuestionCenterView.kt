/*
 * Epoxy model for the middle of a question detail. bind fills in the analysis text, an optional
 * tip line and a line with the answer counts. It sets no listeners.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.view.MyTextView

/**
 * 题目详情中间：解析、提示和答题统计
 */
@EpoxyModelClass(layout = R.layout.epoxy_question_center_view)
abstract class QuestionCenterView : EpoxyModelWithHolder<QuestionCenterView.Holder>() {
    @EpoxyAttribute
    var bean: QuestionDetailsBean? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        val bean = bean ?: return
        holder.mTvAnalysis.text = bean.Analysis
        // A null or empty Tips hides the view with GONE, so it takes no space. The else branch
        // makes it visible again, which a reused holder may need after an earlier hidden bind.
        if (bean.Tips.isNullOrEmpty()) {
            holder.mTvTips.visibility = View.GONE
        } else {
            holder.mTvTips.visibility = View.VISIBLE
            holder.mTvTips.text = "提示：${bean.Tips}"
        }
        // A null count shows as 0. For example, AnswerTotal 12 and AnswerWrong null give
        // 共12人答过，答错0人.
        holder.mTvCount.text = "共${bean.AnswerTotal ?: 0}人答过，答错${bean.AnswerWrong ?: 0}人"
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvAnalysis: MyTextView
        lateinit var mTvTips: MyTextView
        lateinit var mTvCount: MyTextView
        override fun bindView(itemView: View) {
            mTvAnalysis = itemView.findViewById(R.id.mTvAnalysis)
            mTvTips = itemView.findViewById(R.id.mTvTips)
            mTvCount = itemView.findViewById(R.id.mTvCount)
        }
    }
}
