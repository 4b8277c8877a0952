/*
 * Shows a review session as dialogue rows. convert chooses which parts show by rType and, for a
 * question row, builds one text view per answer. Picks are stored in the item's clickList, so a
 * rebind recolors them. Each new pick goes to ReviewClickListener as right or wrong.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.entity.DReviewBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 课后复习对话列表
 * rType：0 开头、1 题目、2 答对、3 答错、4 结束（重新学习本节 / 继续下一节）、5 解析
 */
class ReviewListAdapter :
    BaseQuickAdapter<DReviewBean, BaseViewHolder>(R.layout.item_review_list) {

    interface ReviewClickListener {
        // type 2 本题答完；1 多选还有正确选项没选
        fun answerRight(type: Int, position: Int)
        fun answerError()
        fun reGoStudy()
        fun goStudy()
        fun showAnalysis(bean: DReviewBean)
    }

    private var listener: ReviewClickListener? = null

    fun setReviewClickListener(listener: ReviewClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DReviewBean) {
        val mTvQuestion = holder.getView<MyTextView>(R.id.mTvQuestion)
        val mLlAnswer = holder.getView<LinearLayout>(R.id.mLlAnswer)
        val mTvResult = holder.getView<MyTextView>(R.id.mTvResult)
        val mTvAnalysis = holder.getView<MyTextView>(R.id.mTvAnalysis)
        val mTvReGo = holder.getView<MyTextView>(R.id.mTvReGo)
        val mTvGo = holder.getView<MyTextView>(R.id.mTvGo)
        mTvQuestion.text = when (item.rType) {
            0 -> "开始复习"
            else -> item.question
        }
        // An empty question hides the question line.
        if (mTvQuestion.text.isNullOrEmpty()) mTvQuestion.gone() else mTvQuestion.visible()
        // Option views are rebuilt on every bind, since a recycled row may still hold another
        // question's options.
        mLlAnswer.removeAllViews()
        if (item.rType == 1) {
            // Created once and kept on the item, so picks survive scrolling and rebinds.
            val clickList = item.clickList ?: mutableListOf<Int>().also { item.clickList = it }
            item.answerList?.forEachIndexed { position, answer ->
                val tv = MyTextView(context)
                tv.text = answer.content
                // Only picked options are colored: green if correct, red if not.
                if (clickList.contains(position)) {
                    tv.setTextColor(if (answer.bol) Color.parseColor("#008000") else Color.RED)
                }
                tv.singleClickListener {
                    // Taps are ignored while canClick is false and on an option already picked.
                    if (!item.canClick || clickList.contains(position)) return@singleClickListener
                    clickList.add(position)
                    // Rebinding the row colors the new pick.
                    notifyItemChanged(holder.layoutPosition)
                    if (answer.bol) {
                        // With options A right, B wrong and C right, tapping A leaves C unpicked,
                        // so answerRight(1, 0) is called. Tapping C then leaves none, so
                        // answerRight(2, 2) is called.
                        val rightLeft = item.answerList?.filterIndexed { i, it -> it.bol && !clickList.contains(i) }
                        listener?.answerRight(if (rightLeft.isNullOrEmpty()) 2 else 1, position)
                    } else {
                        listener?.answerError()
                    }
                }
                mLlAnswer.addView(tv)
            }
        }
        when (item.rType) {
            2 -> mTvResult.text = "回答正确"
            3 -> mTvResult.text = "回答错误"
            5 -> mTvResult.text = "解析"
        }
        // Other rTypes may keep an old result text from a recycled row, but the view is hidden
        // then.
        if (item.rType == 2 || item.rType == 3 || item.rType == 5) mTvResult.visible() else mTvResult.gone()
        if (item.rType == 2 || item.rType == 3) {
            mTvAnalysis.visible()
            mTvAnalysis.singleClickListener { listener?.showAnalysis(item) }
        } else {
            mTvAnalysis.gone()
        }
        if (item.rType == 4) {
            mTvReGo.visible()
            mTvGo.visible()
            // The end buttons also do nothing while canClick is false.
            mTvReGo.singleClickListener { if (item.canClick) listener?.reGoStudy() }
            mTvGo.singleClickListener { if (item.canClick) listener?.goStudy() }
        } else {
            mTvReGo.gone()
            mTvGo.gone()
        }
    }
}
