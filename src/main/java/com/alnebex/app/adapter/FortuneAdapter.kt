/*
 * Renders TermItemBean entries as tag rows that show the bean's name and a selected or unselected
 * icon, and passes a tap on the row's inner layout to the listener registered through
 * setOnTermItemClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class FortuneAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_fortune_tag) {

    interface OnTermItemClickListener {
        fun clickItem(bean: TermItemBean)
    }

    /**
     * This is null until a listener is set, and the safe call below turns taps made before then
     * into no-ops.
     */
    private var listener: OnTermItemClickListener? = null

    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        item ?: return
        holder.itemView.apply {
            val mIvIsLive = findViewById<MyImageView>(R.id.mIvIsLive)
            val mTvContent = findViewById<MyTextView>(R.id.mTvContent)
            val mLlView = findViewById<MyLinearLayout>(R.id.mLlView)
            mTvContent.text = item.name
            // Only isCheck == 1 shows the selected icon; 0, 2 or any other value shows the other
            // one.
            mIvIsLive.setImageResource(if (item.isCheck == 1) R.mipmap.sy_xm_xz else R.mipmap.sy_xm_wx)
            mLlView.setOnClickListener {
                listener?.clickItem(item)
            }
        }
    }
}
