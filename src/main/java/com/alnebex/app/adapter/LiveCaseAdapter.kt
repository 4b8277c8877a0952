/*
 * Binds each case row to a numbered title and an hh:mm:ss duration, and hands taps on the row to
 * the listener given to setOnLiveCaseClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

class LiveCaseAdapter : BaseQuickAdapter<CaseItemBean, BaseViewHolder>(R.layout.layout_item_live_case, null) {

    interface OnLiveCaseClickListener {
        fun clickItem(item: CaseItemBean)
    }
    private var listener: OnLiveCaseClickListener? = null

    override fun convert(holder: BaseViewHolder, item: CaseItemBean) {
        if(item == null) return
        val root = holder.itemView
        root.findViewById<MyFrameLayout>(R.id.mFlTop)
        val tvTitle = root.findViewById<MyTextView>(R.id.mTvTitle)
        val tvTime = root.findViewById<MyTextView>(R.id.mTvTime)
        // The one-based number comes from the item's place in the data; single digits get a
        // leading zero, so 3 shows "03" and 12 shows "12".
        val position = getItemPosition(item)+1
        val index = if (position < 10) "0$position" else position.toString()

        val title = index+". "+item.title
        tvTitle.text = title

        // nodeTime is a duration in seconds, shown as hh:mm:ss
        try {
            // For 3725 seconds, h = 1, m = 125 / 60 = 2 and s = 5, shown as 01:02:05; a null time
            // shows 00:00:00, and hours do not wrap at 24.
            val h = (item.nodeTime?.toInt() ?: 0) / 3600
            val m = ((item.nodeTime?.toInt() ?: 0) % 3600) / 60
            val s = ((item.nodeTime?.toInt() ?: 0) % 3600) % 60
            val time = "${if (h < 10) "0" else ""}$h${if (m < 10) ":0" else ":"}$m${if (s < 10) ":0" else ":"}$s"
            tvTime.text = time
        }catch (e: Exception){}

        // The listener is read when the row is tapped, so one set after binding still gets the
        // click.
        root.singleClickListener {
            listener?.clickItem(item)
        }
    }

    fun setOnLiveCaseClickListener(listener: OnLiveCaseClickListener){
        this.listener = listener
    }
}
