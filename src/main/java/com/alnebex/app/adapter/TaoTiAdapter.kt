/*
 * Lists SeriesItemBean entries with their title, participant count and term name. Pressing an
 * entry's answer button hands that item to OnClickAnswerListener.
 */
package com.alnebex.app.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesItemBean

class TaoTiAdapter : BaseQuickAdapter<SeriesItemBean, BaseViewHolder>(R.layout.item_tk_taoti) {

    interface OnClickAnswerListener {
        fun onClick(item: SeriesItemBean)
    }

    private var onClickAnswerListener: OnClickAnswerListener? = null

    override fun convert(helper: BaseViewHolder, item: SeriesItemBean) {
        helper.setText(R.id.tv_title, item.title)
        // For example, people 12 shows as "12人正在参与". On the next line, termName is wrapped in 【】
        // brackets.
        helper.setText(R.id.tv_people_count, "${item.people}人正在参与")
        helper.setText(R.id.tv_class_title, "【${item.termName}】")
        val btn = helper.getView<Button>(R.id.btn_answer)
        // Only the answer button reports taps through this adapter; taps elsewhere on the row are
        // not forwarded.
        btn.setOnClickListener {
            onClickAnswerListener?.onClick(item)
        }
    }

    fun setOnClickAnswerListener(listener: OnClickAnswerListener) {
        onClickAnswerListener = listener
    }

}
