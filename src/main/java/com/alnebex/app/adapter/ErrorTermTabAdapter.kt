/*
 * Renders category tabs from TermTableBean names, with one selected position that starts at 0. The
 * selected tab is marked selected, drawn bold and shows iv_heng. Every other tab is normal weight
 * with iv_heng hidden. A tap moves the selection and then reports the tapped item to the listener.
 */
package com.alnebex.app.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermTableBean

/**
 * 痛点类别
 */
class ErrorTermTabAdapter :
    BaseQuickAdapter<TermTableBean, BaseViewHolder>(R.layout.item_error_term_tab) {
    // 定义一个接口，用于实现点击事件的回调
    interface OnItemClickListener {
        fun onItemClick(item: TermTableBean)
    }

    // 设置点击事件监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    // 用于保存当前选中项的位置
    private var selectedPosition = 0

    var listener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TermTableBean) {
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        tvTab.text = item.name

        tvTab.isSelected = selectedPosition == getItemPosition(item)
        val typeface = if (selectedPosition == getItemPosition(item)) Typeface.BOLD else Typeface.NORMAL
        tvTab.setTypeface(null, typeface)
        holder.setVisible(R.id.iv_heng, selectedPosition == getItemPosition(item))
        tvTab.setOnClickListener {
            // The selection changes before every row rebinds, so the old tab loses its highlight.
            // Only after that is the listener told which item was tapped.
            selectedPosition = getItemPosition(item)
            notifyDataSetChanged()
            listener?.onItemClick(item)
        }

    }
}
