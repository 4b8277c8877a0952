/*
 * Binds PaperTestBean items in one of two layouts, chosen by the type each item reports: 0 for a
 * test card and 1 for a record row. A test card shows the participant count, the price state and a
 * start button that sends the item to the listener registered through setPaperTestClickListener. A
 * record row shows only the title at 15sp and the term name, and hides the count. An item of any
 * other type is given no data in convert.
 */
package com.alnebex.app.adapter

import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PaperTestBean

class PaperTestPortraitAdapter : BaseMultiItemQuickAdapter<PaperTestBean, BaseViewHolder>(null) {

    private var callBack: PaperTestClickListener? = null

    init {
        // Each type must be mapped to its layout here, before any item is bound, because the
        // library inflates rows by looking up the item's type.
        addItemType(0, R.layout.item_tk_paper_test_portrait)
        addItemType(1, R.layout.item_paper_record_portrait)
    }

    override fun convert(holder: BaseViewHolder, item: PaperTestBean) {
        when(holder.itemViewType){
            0 -> {
                holder.setText(cn.smssdk.gui.R.id.tv_title, item.title)
                holder.setText(R.id.tv_people_count, "${item.buyNum}人正在参与")
                holder.setText(R.id.tv_class_title, "【${item.termName}】")
                val tvPrice = holder.getView<TextView>(R.id.tv_price)
                // As in the single-layout adapter, isPay 0 shows the price and any other value
                // shows the purchased text; only 1 also marks the label selected.
                tvPrice.isSelected = item.isPay == 1
                tvPrice.text = if (item.isPay == 0) "￥${item.price}" else "已购买"

                holder.getView<Button>(R.id.btn_start).setOnClickListener {
                    callBack?.clickStart(item)
                }
            }
            1 -> {
                val titleView = holder.getView<TextView>(cn.smssdk.gui.R.id.tv_title)
                titleView.text = item.title
                titleView.textSize = 15f
                holder.setText(R.id.tv_class_title, "【${item.termName}】")
                // Records have no participant figure, so the count view is removed from the layout
                // rather than left blank.
                holder.setGone(R.id.tv_people_count, true)
            }
        }
    }

    interface PaperTestClickListener {
        fun clickStart(item: PaperTestBean)
    }

    fun setPaperTestClickListener(listener: PaperTestClickListener) {
        this.callBack = listener
    }
}
