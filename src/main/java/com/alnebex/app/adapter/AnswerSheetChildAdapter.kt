package com.alnebex.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.bean.AnswerSheetItemBean

/**
 * Shows one question number per cell and marks answered questions through the TextView's selected
 * state, which the cell's drawables or colors can react to.
 */
class AnswerSheetChildAdapter : BaseQuickAdapter<AnswerSheetItemBean, BaseViewHolder>(com.alnebex.app.R.layout.item_case_question_num_layout) {

    override fun convert(holder: BaseViewHolder, item: AnswerSheetItemBean) {
        holder.getView<TextView>(com.alnebex.app.R.id.tv_case_num).apply {
            text = item.orderBy.toString()
            isSelected = item.isAnswer
        }
    }
}
