/*
 * Binds keyword chips whose selected look comes from each item's bol flag. A tap flips bol on the
 * bean itself, reports the bean to the listener, and then redraws the whole list so the chip
 * reflects the new value.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.KeywordBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

class KeywordAdapter : BaseQuickAdapter<KeywordBean,BaseViewHolder>(R.layout.layout_item_keyword) {
    override fun convert(holder: BaseViewHolder, item: KeywordBean) {
        item ?: return
        val v = holder.itemView
        val mTvType = v.findViewById<MyTextView>(R.id.mTvType)
        mTvType.text = item.content
        mTvType.isSelected = item.bol
        v.singleClickListener {
            // The flag is flipped before the listener runs, so clickItem already sees the new bol
            // value.
            item.bol = !item.bol
            listener?.clickItem(item)
            notifyDataSetChanged()
        }
    }

    private var listener:OnKeywordCheckListener? = null

    interface OnKeywordCheckListener{
        fun clickItem(item: KeywordBean)
    }

    fun setOnKeywordCheckListener(listener: OnKeywordCheckListener){
        this.listener = listener
    }
}
