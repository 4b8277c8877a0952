/*
 * Shows each ExamTag's name in tv_like and marks that view selected when isCheck is true, so
 * chosen tags are styled through the selected state. No click handling is set here.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ExamTag
import com.alnebex.app.view.MyTextView

/**
 * 系列 - 考试 - 标签
 */
class SeriesExaminationTagAdapter : BaseQuickAdapter<ExamTag, BaseViewHolder>(R.layout.item_series_examination_tag) {
    override fun convert(holder: BaseViewHolder, item: ExamTag) {
        holder.setText(R.id.tv_like, item.name)
        holder.getView<MyTextView>(R.id.tv_like).isSelected = item.isCheck
    }
}
