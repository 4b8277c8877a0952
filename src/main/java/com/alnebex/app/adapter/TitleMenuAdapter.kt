/*
 * Renders TitleMenuBean entries as menu titles. The selected entry is drawn larger and purple,
 * with its indicator image visible. Taps on unselected entries are reported with the item's
 * current position. The adapter never changes isSelect itself, so the listener must update the
 * beans and refresh for the highlight to move.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class TitleMenuAdapter :
    BaseQuickAdapter<TitleMenuBean, BaseViewHolder>(R.layout.layout_item_title_menu) {

    open interface OnTitleMenuItemClickListener {
        fun clickItem(position: Int, bean: TitleMenuBean)
    }

    private var listener: OnTitleMenuItemClickListener? = null

    override fun convert(holder: BaseViewHolder, titleMenuBean: TitleMenuBean) {
        if (titleMenuBean == null) return
        val rootView = holder.itemView
        // Both views are used through safe calls, so a layout lacking either id simply skips that
        // part of the binding.
        val textView = rootView.findViewById<MyTextView>(R.id.mTvIndexText)
        val indexView = rootView.findViewById<MyImageView>(R.id.mIvIndexImg)
        textView?.text = titleMenuBean.content
        // Selected entries use #7049F3 at 16sp, and others use #666666 at 14sp. INVISIBLE rather
        // than GONE keeps the indicator's space, so titles do not shift when the selection moves.
        textView?.setTextColor(Color.parseColor(if (titleMenuBean.isSelect) "#7049F3" else "#666666"))
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (titleMenuBean.isSelect) 16f else 14f)
        indexView?.visibility = if (titleMenuBean.isSelect) View.VISIBLE else View.INVISIBLE

        rootView.setOnClickListener {
            if (titleMenuBean.isSelect) {
                return@setOnClickListener
            }
            // The position is computed at tap time, so it reflects the item's current index in the
            // data rather than its index when the row was bound.
            listener?.clickItem(getItemPosition(titleMenuBean), titleMenuBean)
        }
    }

    fun setOnTitleMenuItemClickListener(listener: OnTitleMenuItemClickListener) {
        this.listener = listener
    }
}
