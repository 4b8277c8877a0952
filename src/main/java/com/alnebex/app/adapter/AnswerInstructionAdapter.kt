package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ExamBean

/**
 * Binds each ExamBean as a label row, where the key gets a full-width colon appended and the value
 * is shown as the description.
 */
class AnswerInstructionAdapter : BaseQuickAdapter<ExamBean, BaseViewHolder>(R.layout.item_answer_instruction) {

    override fun convert(holder: BaseViewHolder, item: ExamBean) {
        holder.setText(com.alnebex.app.R.id.tv_title, "${item.key}：")
        holder.setText(com.alnebex.app.R.id.tv_desc, item.value)
    }
}
