/*
 * Draws one numbered cell per question and marks the cell whose item.index equals mSelectId.
 * setSelectPosition sets that index and a review flag, then rebinds every row. Before review,
 * cells differ only by selected state. In review, the selected cell is white on the select
 * background and every other cell is coloured by whether its answerNum is -1.
 */
package com.alnebex.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationItemBean

class QuestionNumAdapter : BaseQuickAdapter<SeriesExaminationItemBean, BaseViewHolder>(R.layout.item_case_question_num_layout) {

    /**
     * Compared with item.index in convert, not with the adapter position, so callers must pass an
     * item index.
     */
    private var mSelectId = 0
    private var isEnd = false

    fun setSelectPosition(position: Int, isEnd: Boolean) {
        this.mSelectId = position
        this.isEnd = isEnd
        // Both fields are read only in convert, so a full rebind is needed for either change to
        // show.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SeriesExaminationItemBean) {
        val tv_case_num = holder.getView<TextView>(R.id.tv_case_num)

        tv_case_num.setText(item.index.toString())

        // Example: with mSelectId 3, item 3 gets the select background and white text; item 5 with
        // answerNum -1 gets the wrong background, while any other answerNum gives the right
        // background.
        if (isEnd) {
            if (item.index == mSelectId) {
                tv_case_num.setBackgroundResource(R.drawable.select_case_num_bg)
                tv_case_num.setSelected(true)
                tv_case_num.setTextColor(context.resources.getColor(R.color.white))
            } else {
                tv_case_num.setTextColor(context.resources.getColor(R.color.black333))
                if (item.answerNum != -1) {
                    tv_case_num.setBackgroundResource(R.drawable.bg_case_num_right)
                } else {
                    tv_case_num.setBackgroundResource(R.drawable.bg_case_num_wrong)
                }
            }

        } else {
            // Both branches use the same background drawable, so only the selected flag separates
            // the current cell here.
            if (item.index == mSelectId) {
                tv_case_num.setBackgroundResource(R.drawable.select_case_num_bg)
                tv_case_num.setSelected(true)
            } else {
                tv_case_num.setBackgroundResource(R.drawable.select_case_num_bg)
                tv_case_num.setSelected(false)

            }

        }

    }
}
