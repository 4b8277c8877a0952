/*
 * Binds each PaperTestBean into the layout passed to the constructor, showing the title, a
 * participant count, the term name in brackets and a price label. The start button hands the bound
 * item to the listener set through setPaperTestClickListener, and taps before a listener is set do
 * nothing.
 */
package com.alnebex.app.adapter

import android.widget.Button
import android.widget.TextView
import cn.smssdk.gui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.entity.PaperTestBean

class PaperTestAdapter(layoutId: Int) : BaseQuickAdapter<PaperTestBean, BaseViewHolder>(layoutId, null) {

    private var callBack: PaperTestClickListener? = null

    override fun convert(holder: BaseViewHolder, item: PaperTestBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(com.alnebex.app.R.id.tv_people_count, "${item.buyNum}人正在参与")
        holder.setText(com.alnebex.app.R.id.tv_class_title, "【${item.termName}】")
        val tvPrice = holder.getView<TextView>(com.alnebex.app.R.id.tv_price)
        tvPrice.isSelected = item.isPay == 1
        // An isPay of 0 shows the price. Any other value shows the purchased text, and only 1 also
        // marks the label selected.
        tvPrice.text = if (item.isPay == 0) "￥${item.price}" else "已购买"

        holder.getView<Button>(com.alnebex.app.R.id.btn_start).setOnClickListener {
            callBack?.clickStart(item)
        }
    }

    interface PaperTestClickListener {
        fun clickStart(item: PaperTestBean)
    }

    fun setPaperTestClickListener(listener: PaperTestClickListener) {
        this.callBack = listener
    }
}
