package com.alnebex.app.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DReviewBean

/**
 * 课后复习的对话式列表，按 rType 显示：0 开头提示，1 题目和选项，2 答对，3 答错，
 * 4 本节复习完（重新学习 / 继续下一节），5 解析。
 */
class ReviewListAdapter : BaseQuickAdapter<DReviewBean, BaseViewHolder>(R.layout.item_review_list) {

    interface ReviewClickListener {
        /** type 为 2 表示这道题的正确选项都已选中，否则还有正确选项没选。 */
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
        val text = holder.getView<TextView>(R.id.tvReviewText)
        val answers = holder.getView<LinearLayout>(R.id.llReviewAnswers)
        val analysis = holder.getView<TextView>(R.id.tvReviewAnalysis)
        val finish = holder.getView<LinearLayout>(R.id.llReviewFinish)
        answers.removeAllViews()
        answers.visibility = View.GONE
        analysis.visibility = View.GONE
        finish.visibility = View.GONE
        text.text = when (item.rType) {
            0 -> "开始复习吧"
            2 -> "回答正确"
            3 -> "回答错误"
            4 -> "本节复习完成"
            else -> item.question
        }
        when (item.rType) {
            1 -> showAnswers(answers, item, holder.bindingAdapterPosition)
            2, 3 -> {
                analysis.visibility = View.VISIBLE
                analysis.setOnClickListener { listener?.showAnalysis(item) }
            }
            4 -> {
                finish.visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvReviewReStudy).setOnClickListener { listener?.reGoStudy() }
                holder.getView<TextView>(R.id.tvReviewGoStudy).setOnClickListener { listener?.goStudy() }
            }
        }
    }

    private fun showAnswers(layout: LinearLayout, item: DReviewBean, position: Int) {
        layout.visibility = View.VISIBLE
        val list = item.answerList ?: return
        val clicked = item.clickList ?: mutableListOf<Int>().also { item.clickList = it }
        list.forEachIndexed { index, answer ->
            layout.addView(TextView(layout.context).apply {
                text = answer.content
                setPadding(0, 20, 0, 20)
                // 点过的选项：对的标绿，错的标红
                setTextColor(
                    when {
                        index !in clicked -> Color.BLACK
                        answer.bol -> Color.parseColor("#18B566")
                        else -> Color.parseColor("#F75757")
                    }
                )
                setOnClickListener {
                    if (!item.canClick || index in clicked) return@setOnClickListener
                    clicked.add(index)
                    notifyItemChanged(position)
                    if (answer.bol) {
                        val allRight = list.withIndex().filter { it.value.bol }.all { it.index in clicked }
                        listener?.answerRight(if (allRight) 2 else 1, position)
                    } else {
                        listener?.answerError()
                    }
                }
            })
        }
    }
}
