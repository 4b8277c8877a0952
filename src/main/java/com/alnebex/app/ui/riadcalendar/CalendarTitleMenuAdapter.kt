/*
 * Draws a row of title menu items in which the item flagged isSelect gets larger, differently
 * colored text and a visible indicator image. A tap on an unselected item reports its position and
 * bean to the one registered listener. The adapter never changes isSelect itself, so the caller
 * has to update the beans and refresh the list.
 */
package com.alnebex.app.ui.riadcalendar

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * 标题菜单
 */
open class CalendarTitleMenuAdapter : BaseQuickAdapter<TitleMenuBean, BaseViewHolder>(R.layout.layout_item_title_menu) {

    /**
     * Called only for taps on items that are not already selected.
     */
    interface OnTitleMenuItemClickListener {
        fun clickItem(position: Int, bean: TitleMenuBean)
    }

    private var listener: OnTitleMenuItemClickListener? = null

    override fun convert(holder: BaseViewHolder, titleMenuBean: TitleMenuBean) {
        if (titleMenuBean == null) {
            return
        }

        // Both views are nullable, so a layout without one of these ids simply skips that styling.
        val mTvIndexText: MyTextView? = holder.itemView.findViewById(R.id.mTvIndexText)
        val mIvIndexImg: MyImageView? = holder.itemView.findViewById(R.id.mIvIndexImg)

        mTvIndexText?.let {
            it.text = titleMenuBean.content
            it.setTextColor(Color.parseColor( if (titleMenuBean.isSelect) "#7049F3" else "#666666"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (titleMenuBean.isSelect) { 16f } else 14f)
        }

        mIvIndexImg?.let {
            // INVISIBLE rather than GONE keeps the image's space, so items do not change size when
            // the selection moves.
            it.visibility = if (titleMenuBean.isSelect) View.VISIBLE  else View.INVISIBLE
        }

        holder.itemView.setOnClickListener {

            if(titleMenuBean.isSelect) return@setOnClickListener
            // The position is looked up from the bean when the tap happens, not when the item is
            // bound.
            listener?.clickItem(getItemPosition(titleMenuBean), titleMenuBean)
        }
    }

    /**
     * Holds just one listener, and each call replaces the previous one.
     */
    fun setOnTitleMenuItemClickListener(listener: OnTitleMenuItemClickListener) {
        this.listener = listener
    }
}
