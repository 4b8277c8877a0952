package com.alnebex.app.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.bean.AnswerSheetBean

/**
 * Renders each answer-sheet section as a title, a fixed hint that every question must be answered
 * before submitting, and a nested ten-column grid of question numbers.
 */
class AnswerSheetAdapter : BaseQuickAdapter<AnswerSheetBean, BaseViewHolder>(com.alnebex.app.R.layout.item_answer_sheet_layout) {

    override fun convert(holder: BaseViewHolder, item: AnswerSheetBean) {
        holder.setText(com.alnebex.app.R.id.tv_title, item.title)
        holder.setText(com.alnebex.app.R.id.tv_sub_title, "（全部作答后方可交卷）")
        // A new child adapter and grid layout manager are created on every bind, so no nested
        // state carries over between recycled rows.
        val adapter = AnswerSheetChildAdapter()

        val recyclerView = holder.getView<RecyclerView>(com.alnebex.app.R.id.rv_answer_sheet_child_view)
        recyclerView.layoutManager = GridLayoutManager(context, 10, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        adapter.setNewInstance(item.orderByList)
    }
}
