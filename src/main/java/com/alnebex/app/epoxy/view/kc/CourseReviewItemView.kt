/*
 * Draws one review question as an Epoxy row. bind fills in the question, rebuilds the option views
 * when rType is 1, and shows the analysis and more links according to rType and last. A tap is
 * graded here but only reported through blockAnswer. This view never changes the bean, so the
 * colours change only when the row is bound again with a new clickList.
 */
package com.alnebex.app.epoxy.view.kc

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

/**
 * 课程复习题
 * rType 1 题目和选项；2 答对、3 答错（可查看解析）；5 解析。last == 1 时显示更多题目
 * blockAnswer(bean, type, position)：type 0 答错，1 多选还有正确选项未选，2 答完
 */
@EpoxyModelClass(layout = R.layout.item_course_review_item)
abstract class CourseReviewItemView : EpoxyModelWithHolder<CourseReviewItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: DoubleReviewBean

    @EpoxyAttribute
    lateinit var block: (DoubleReviewBean) -> Unit

    @EpoxyAttribute
    lateinit var blockAnswer: (DoubleReviewBean, Int?, Int) -> Unit

    @EpoxyAttribute
    lateinit var blockAnalysis: (DoubleReviewBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns before touching any view if no bean was set, so a recycled row keeps what it
        // showed before.
        if (!this::bean.isInitialized) return
        holder.mTvQuestion.text = bean.question
        // Options are rebuilt on every bind because the holder is recycled; without this, old
        // option views would pile up.
        holder.mLlAnswer.removeAllViews()
        if (bean.rType == 1) {
            val clickList = bean.clickList ?: listOf()
            bean.answerList?.forEachIndexed { position, answer ->
                val tv = MyTextView(holder.mLlAnswer.context)
                tv.text = answer.content
                // 已选的选项：对绿错红
                if (clickList.contains(position)) {
                    tv.setTextColor(if (answer.bol) Color.parseColor("#008000") else Color.RED)
                }
                tv.singleClickListener {
                    // Ignored when answering is closed or the option is already picked, so each
                    // choice is reported once.
                    if (!bean.canAnswer || clickList.contains(position)) return@singleClickListener
                    val rightLeft = bean.answerList?.filterIndexed { i, it ->
                        it.bol && i != position && !clickList.contains(i)
                    }
                    // Example: A and B are right, C is wrong, and A is already picked. Tapping C
                    // gives 0. Tapping B leaves no unpicked right option, so it gives 2. With A
                    // not yet picked, tapping B gives 1.
                    val type = if (!answer.bol) 0 else if (!rightLeft.isNullOrEmpty()) 1 else 2
                    // Each callback is checked with isInitialized, since Epoxy may bind a model
                    // whose lambdas were never set.
                    if (this::blockAnswer.isInitialized) blockAnswer(bean, type, position)
                }
                holder.mLlAnswer.addView(tv)
            }
        }
        // The analysis link shows only for rType 2 or 3; otherwise it is hidden, including on a
        // recycled row.
        if (bean.rType == 2 || bean.rType == 3) {
            holder.mTvAnalysis.visible()
            holder.mTvAnalysis.singleClickListener {
                if (this::blockAnalysis.isInitialized) blockAnalysis(bean)
            }
        } else {
            holder.mTvAnalysis.gone()
        }
        if (bean.last == 1) {
            holder.mTvMore.visible()
            holder.mTvMore.singleClickListener {
                if (this::block.isInitialized) block(bean)
            }
        } else {
            holder.mTvMore.gone()
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvQuestion: MyTextView
        lateinit var mLlAnswer: LinearLayout
        lateinit var mTvAnalysis: MyTextView
        lateinit var mTvMore: MyTextView
        override fun bindView(itemView: View) {
            mTvQuestion = itemView.findViewById(R.id.mTvQuestion)
            mLlAnswer = itemView.findViewById(R.id.mLlAnswer)
            mTvAnalysis = itemView.findViewById(R.id.mTvAnalysis)
            mTvMore = itemView.findViewById(R.id.mTvMore)
        }
    }
}
