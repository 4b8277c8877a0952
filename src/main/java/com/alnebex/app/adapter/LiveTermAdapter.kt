/*
 * Shows each term's name through setRandomTextColorAndBg and hands taps on the row to the listener
 * given to setOnLiveTermClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.setRandomTextColorAndBg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

class LiveTermAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_live_term, null) {

    interface OnLiveTermClickListener {
        fun clickItem(item: TermItemBean)
    }
    private var listener: OnLiveTermClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        if(item == null) return
        val root = holder.itemView
        val tvText = root.findViewById<MyTextView>(R.id.mTvContent)
        // toString turns a null name into the text "null" instead of failing.
        tvText.setRandomTextColorAndBg(item.name.toString())
        // The listener is read when the row is tapped, so one set after binding still works; with
        // none set, taps do nothing.
        root.singleClickListener {
            listener?.clickItem(item)
        }
    }

    fun setOnLiveTermClickListener(listener: OnLiveTermClickListener){
        this.listener = listener
    }
}
