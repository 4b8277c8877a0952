/*
 * Shows MagicGongItemBean items as tab-like rows. A row whose title is null or empty is hidden.
 * Any other row shows its title, coloured by isSelect, with a divider line hidden on the selected
 * row. A tap on an unselected row is passed to the listener set through setItemListener. This
 * adapter never changes isSelect itself.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

open class MagicTitleItemAdapter :
    BaseQuickAdapter<MagicGongItemBean, BaseViewHolder>(R.layout.item_magic_title_list) {

    private var listener: OnClickMagicItemListener? = null

    interface OnClickMagicItemListener {

        fun setOnClickMagicItemListener(bean: MagicGongItemBean)
    }

    fun setItemListener(listeners: OnClickMagicItemListener) {
        listener = listeners
    }

    override fun convert(holder: BaseViewHolder, bean: MagicGongItemBean) {
        if (bean == null) return
        val holderItemView = holder.itemView
        val tvItem = holderItemView.findViewById<MyTextView>(R.id.mTvItem)
        val mVieLine = holderItemView.findViewById<View>(R.id.mVieLine)
        if (TextUtils.isEmpty(bean.title)) {
            holderItemView.gone()
        } else {
            holderItemView.visible()
            tvItem.text = bean.title
            tvItem.setTextColor(Color.parseColor(if (bean.isSelect) "#C41D21" else "#3A3A3A"))
            tvItem.setBackgroundColor(Color.parseColor(if (bean.isSelect) "#F2EFE7" else "#EFEFEF"))
            // The divider is hidden only on the selected row, so that row joins up with what lies
            // next to it.
            mVieLine.visibility = if (bean.isSelect) View.GONE else View.VISIBLE
            holderItemView.setOnClickListener {
                // isSelect is read from the bean captured at bind time when the row is tapped, so
                // taps on the selected row are ignored.
                if (!bean.isSelect) {
                    listener?.setOnClickMagicItemListener(bean)
                }
            }
        }
    }


}
