package com.alnebex.app.ui.zdx_course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R

/**
 * 题目反馈的选项，一行一个文字。
 */
class QuestionFeedAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_question_feed) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvFeed, item)
    }
}
