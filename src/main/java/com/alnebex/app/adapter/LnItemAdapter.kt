/*
 * Binds LNItemBean items with BaseQuickAdapter, one text cell per item, and passes taps to
 * LNItemClickListener.
 */
package com.alnebex.app.adapter

import com.alnebex.app.R
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.view.MyTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 流年（流月、流日）一行里的各项，选中的项高亮；点击回调 LNItemClickListener
 */
class LnItemAdapter : BaseQuickAdapter<LNItemBean, BaseViewHolder>(R.layout.item_ln_item) {
    private var lnItemClickListener: LNItemClickListener? = null

    /**
     * Both callbacks default to empty, so a listener overrides only the one it needs.
     */
    interface LNItemClickListener {
        fun clickItem(item: LNItemBean) {}

        fun lnItemClickListener(pos: Int) {}
    }

    fun setLNItemClickListener(listener: LNItemClickListener) {
        lnItemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: LNItemBean) {
        val tv = holder.getView<MyTextView>(R.id.mTvLnItem)
        tv.text = item.content
        tv.isSelected = item.isCheck
        tv.setOnClickListener {
            lnItemClickListener?.clickItem(item)
            // adapterPosition is read at tap time, so it gives the item's current position rather
            // than the one it had when bound.
            lnItemClickListener?.lnItemClickListener(holder.adapterPosition)
        }
    }
}
