/*
 * Shows each term item's name in a row and passes the tapped item to a listener registered through
 * setOnQueTypeCheckListener.
 */
package com.alnebex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

class QuestionTypeAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_question_type) {

    /**
     * Null until set, and taps are dropped until then.
     */
    private var listener: OnQueTypeCheckListener? = null

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        item ?: return
        holder.itemView.apply {
            val mTvType = this.findViewById<MyTextView>(R.id.mTvType)
            mTvType.text = item.name
            // The apply receiver is itemView, so the whole row takes the tap. The listener is read
            // at tap time, so setting it after binding still works.
            singleClickListener {
                listener?.clickItem(item)
            }
        }
    }

    fun setOnQueTypeCheckListener(listener: OnQueTypeCheckListener) {
        this.listener = listener
    }


    interface OnQueTypeCheckListener {
        fun clickItem(content: TermItemBean)
    }
}
