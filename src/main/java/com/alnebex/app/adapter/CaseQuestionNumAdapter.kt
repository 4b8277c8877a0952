/*
 * Shows question numbers and highlights the one whose value equals the stored selection.
 */
package com.alnebex.app.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R

class CaseQuestionNumAdapter(
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_case_question_num_layout, null) {

    private var mSelectId: Int = 0

    override fun convert(holder: BaseViewHolder, item: Int) {

        holder.getView<TextView>(R.id.tv_case_num)?.let {
            // The match is on the Int value, not the index: after setSelectPosition(3), the item
            // holding 3 is selected wherever it sits. With the default of 0, nothing is
            // highlighted unless the list contains 0.
            it.isSelected=item==mSelectId
            it.text=item.toString()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPosition(position: Int) {
        mSelectId=position
        notifyDataSetChanged()
    }
}
