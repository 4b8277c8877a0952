/*
 * Shows SeriesCateItemBean entries as selectable tag labels in a layout chosen by the caller,
 * which must contain a TextView with id tv_term_tag.
 */
package com.alnebex.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesCateItemBean

class TKTermTagAdapter(layoutResId: Int) :
    BaseQuickAdapter<SeriesCateItemBean, BaseViewHolder>(layoutResId) {

    open interface SeriesCateClickListener {
        fun clickCateItem(index: Int)
    }

    var listener: SeriesCateClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SeriesCateItemBean) {
        val label = holder.getView<TextView>(R.id.tv_term_tag)
        label.text = item.name
        // The label's selected state mirrors isCheck, so state-dependent styling in the layout
        // follows the flag.
        label.isSelected = item.isCheck
        label.setOnClickListener {
            // Taps on the already checked tag are ignored. Other taps report the bean's own index
            // field rather than the adapter position, so those indices must match how the caller
            // looks items up.
            if (!item.isCheck) {
                listener?.clickCateItem(item.index)
            }
        }
    }

    fun setSeriesCateClickListener(listener: SeriesCateClickListener) {
        this.listener = listener
    }

}
