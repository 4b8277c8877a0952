/*
 * Shows each ScreenItemBean as a tag whose text is its content and whose selected state mirrors
 * isCheck. Taps go only to the one registered OnSXItemTagClickListener. The adapter never changes
 * isCheck itself, so the caller must update the bean and refresh.
 */
package com.alnebex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ScreenItemBean
import com.alnebex.app.view.MyTextView

// 条件View
open class ScreenItemAdapter : BaseQuickAdapter<ScreenItemBean, BaseViewHolder>(R.layout.item_zodiac_list2) {

    private var listener: OnSXItemTagClickListener? = null

    override fun convert(holder: BaseViewHolder, item: ScreenItemBean) {

        item ?: return

        val view = holder.itemView
        val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
        mTvItem.text = item.content
        // Only the value 1 counts as checked. Zero or any other value shows the unselected state.
        mTvItem.isSelected = item.isCheck == 1
        view.setOnClickListener {
            listener?.clickItem(item)
        }
    }

    fun setOnSXItemTagClickListener(listener: OnSXItemTagClickListener) {
        this.listener = listener
    }

    interface OnSXItemTagClickListener {
        fun clickItem(bean: ScreenItemBean)
    }
}
