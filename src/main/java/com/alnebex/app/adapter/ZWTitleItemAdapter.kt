/*
 * Renders title rows whose isSelect flag sets both the background colour and the visibility of the
 * divider line. Taps on unselected rows go to the single listener given through setItemListener.
 * The adapter never changes isSelect itself, so the listener has to update the beans and refresh
 * the list.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ZWShowItemBean
import com.alnebex.app.ext.setTextAndColorView
import com.alnebex.app.view.MyTextView

open class ZWTitleItemAdapter : BaseQuickAdapter<ZWShowItemBean, BaseViewHolder>(R.layout.item_zw_title_list, null) {

    private var listener : OnClickZWItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: ZWShowItemBean) {
        if (bean == null) return
        holder.itemView.apply {
            val mTvItem = findViewById<MyTextView>(R.id.mTvItem)
            val mVieLine = findViewById<View>(R.id.mVieLine)
            mTvItem.setTextAndColorView(bean.title)
            // A selected row gets the warmer colour and hides its divider. An unselected row gets
            // the grey colour and shows it.
            mTvItem.setBackgroundColor(Color.parseColor(if (bean.isSelect) "#F2EFE7" else "#EFEFEF"))
            mVieLine.visibility = if (bean.isSelect) View.GONE else View.VISIBLE

            // Tapping a row that is already selected does nothing, and until a listener is set
            // every tap is ignored.
            setOnClickListener {
                if (!bean.isSelect) {
                    listener?.setOnClickZWItemListener(bean)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setItemListener(listeners: OnClickZWItemListener) {
        listener = listeners
    }

    interface OnClickZWItemListener {
        fun setOnClickZWItemListener(bean: ZWShowItemBean)
    }

}
