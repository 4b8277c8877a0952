/*
 * Binds tag beans as selectable chips whose background and text colour follow isSelected. A tap
 * reports an id to OnQueTypeCheckListener and leaves the bean unchanged, so the owner must update
 * selection and rebind.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TagItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

class CheckTermAdapter : BaseQuickAdapter<TagItemBean, BaseViewHolder>(R.layout.layout_item_question_type) {
    private var listener: OnQueTypeCheckListener? = null
    override fun convert(holder: BaseViewHolder, item: TagItemBean) {
        if (item == null) return
        val itemView = holder.itemView
        val tvType = itemView.findViewById<MyTextView>(R.id.mTvType)
        tvType.text = item.name
        // Selected and unselected chips use different drawables and colours; both branches set
        // both, so a recycled chip never keeps stale styling.
        if (item.isSelected) {
            tvType.setBackgroundResource(R.drawable.shape_que_type_select_bg)
            tvType.setTextColor(Color.parseColor("#4F3A1B"))
        } else {
            tvType.setBackgroundResource(R.drawable.shape_que_type_bg)
            tvType.setTextColor(Color.parseColor("#333333"))
        }
        itemView.singleClickListener {
            // A selected item is deselected by reporting an empty id
            val tId = if (item.isSelected) "" else item.TID ?: ""
            listener?.clickItem(tId)
        }
    }

    interface OnQueTypeCheckListener {
        fun clickItem(tid: String)
    }

    fun setOnQueTypeCheckListener(listener: OnQueTypeCheckListener) {
        this.listener = listener
    }
}
