/*
 * Binds knowledge-title rows whose text color and row background switch between two colors
 * depending on CardDetailBean.isSelect.
 */
package com.alnebex.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CardDetailBean

class LevelKnowledgeTitleAdapter : BaseQuickAdapter<CardDetailBean, BaseViewHolder>(R.layout.item_level_knowledge_title) {
    override fun convert(holder: BaseViewHolder, item: CardDetailBean) {
        val tvTitle = holder.getView<TextView>(R.id.mTvTitle)
        tvTitle.text = item.name
        tvTitle.isSelected = item.isSelect
        tvTitle.setTextColor(if (item.isSelect) context.resources.getColor(R.color.color_7049F3) else context.resources.getColor(R.color.black333))

        // Both branches set a background, so a recycled holder never keeps the colors of a
        // previously selected item.
        holder.itemView.setBackgroundResource(if (item.isSelect) R.color.color_F8F7FC else R.color.white)
    }
}
