/*
 * Shows a question's options with the prefixes A to F. After setIsRefresh(true) it also marks
 * answers: the row at selectPosition gets the img_wrong icon on shape_ee8281, other rows with
 * right == 1 get img_right, and rows with right == 0 hide the icon. Each setter calls
 * notifyDataSetChanged, so every row rebinds with the new state.
 */
package com.alnebex.app.adapter.kechengadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ui.kechengactivity.SelectEntity

open class SelectAnswerAdapter :
    BaseQuickAdapter<SelectEntity, BaseViewHolder>(R.layout.item_check_answer) {
    private var isRefresh = false
    fun setIsRefresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        notifyDataSetChanged()
    }

    /**
     * Starts at 0, so when marking is on and setSelectPosition was never called, the first row is
     * treated as the chosen one.
     */
    private var selectPosition = 0
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SelectEntity) {
        val itemView = holder.itemView
        if (isRefresh) {
            holder.setVisible(R.id.iv_is_right, true)
            if (selectPosition == getItemPosition(item)) {
                itemView.background = context.getDrawable(R.drawable.shape_ee8281)
                holder.setImageResource(R.id.iv_is_right, R.mipmap.img_wrong)
            } else {
                if (item?.right == 1) {
                    itemView.background = context.getDrawable(R.drawable.shape_70c991)
                    holder.setImageResource(R.id.iv_is_right, R.mipmap.img_right)
                } else if (item?.right == 0) {
                    itemView.background = context.getDrawable(R.drawable.shape_r5_ffffff)
                    holder.setImageResource(R.id.iv_is_right, R.mipmap.img_right)
                    holder.setVisible(R.id.iv_is_right, false)
                }
            }

        }
        // Positions 0 to 5 map to a letter plus two spaces, and any later position gets no prefix.
        // For example, position 2 with option "Paris" shows "C  Paris".
        val text = getItemPosition(item).let {
            when (it) {
                0 -> "A  "
                1 -> "B  "
                2 -> "C  "
                3 -> "D  "
                4 -> "E  "
                5 -> "F  "
                else -> ""
            }
        }
        holder.setText(R.id.tv_select, text + item?.option)

    }
}
