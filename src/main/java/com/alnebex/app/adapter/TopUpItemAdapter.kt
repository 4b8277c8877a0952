/*
 * Shows recharge amounts as tappable tags. Each amount is prefixed with ¥ and marked selected when
 * isCheck is 1, and the tapped ChargeItemBean is passed to the registered OnItemTagClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ChargeItemBean
import com.alnebex.app.view.MyTextView

open class TopUpItemAdapter :
    BaseQuickAdapter<ChargeItemBean, BaseViewHolder>(R.layout.layout_item_top_up) {

    open interface OnItemTagClickListener {
        fun clickItem(bean: ChargeItemBean)
    }

    private var listener: OnItemTagClickListener? = null

    override fun convert(holder: BaseViewHolder, chargeItemBean: ChargeItemBean) {
        if (chargeItemBean == null) return
        val rootView = holder.itemView
        val numView = rootView.findViewById<MyTextView>(R.id.mTvItem)
        // For example, num 30 displays as "¥30". The template uses the string form of num,
        // whatever its type.
        numView.text = "¥${chargeItemBean.num}"
        numView.isSelected = chargeItemBean.isCheck == 1

        rootView.setOnClickListener {
            // Taps are forwarded even for the amount already selected. The listener decides
            // whether to change isCheck and refresh.
            listener?.clickItem(chargeItemBean)
        }
    }

    fun setOnItemTagClickListener(listener: OnItemTagClickListener) {
        this.listener = listener
    }

}
