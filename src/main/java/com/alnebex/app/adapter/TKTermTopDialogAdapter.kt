/*
 * Shows TKTermData entries as text rows for a top dialog. Each row's selected state mirrors
 * isSeltct, so state-dependent styling in the layout marks the chosen term.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.tk.TKTermData
import com.alnebex.app.view.MyTextView

open class TKTermTopDialogAdapter : BaseQuickAdapter<TKTermData, BaseViewHolder>(R.layout.dialog_tk_term_top_layout) {

    open interface TKTermItemClickListener {
        fun clickCateItem(bean: TKTermData)
    }

    var listener: TKTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: TKTermData) {
        if (bean == null) return
        val rootView = holder.itemView
        val nameView = rootView.findViewById<MyTextView>(R.id.tv_name)
        nameView.text = bean.name
        nameView.isSelected = bean.isSeltct
        // Unlike the tag adapter, there is no guard here: a tap on the already selected term is
        // forwarded as well.
        holder.itemView.setOnClickListener {
            listener?.clickCateItem(bean)
        }
    }

    fun setTKTermItemClickListener(listener: TKTermItemClickListener) {
        this.listener = listener
    }
}
