/*
 * Builds one swipeable question row per entry of the inherited list. Each entry is first numbered
 * by position. Each row's scan and delete actions go to the listener registered through
 * setOnQuestionItemListener.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.epoxy.view.master.SwipeQuestionItemView_

class QuestionListController : BaseTListController<ReviewItemBean>() {

    private var listener: OnQuestionItemListener? = null
    override fun buildViews() {
        // The numbering writes into the beans themselves before any row is built, so the third
        // entry gets qIndex "3". Null entries are skipped.
        list.forEachIndexed { index: Int, bean: ReviewItemBean? ->
            bean?.qIndex = (index + 1).toString()
        }
        list.forEachIndexed { index, bean ->
            SwipeQuestionItemView_()
                .id("swipeQuestionView$index")
                .bean(bean)
                .block {
                    // Until a listener is set, scan and delete taps are ignored.
                    listener?.scanQuestion(it)
                }
                .deleteBlock {
                    listener?.deleteQuestion(it)
                }
                .addTo(this)
        }
    }
    fun setOnQuestionItemListener(listener: OnQuestionItemListener) {
        this.listener = listener
    }

    interface OnQuestionItemListener {
        fun scanQuestion(bean: ReviewItemBean)
        fun deleteQuestion(bean: ReviewItemBean)
    }
}
