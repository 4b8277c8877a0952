/*
 * Lists standard ancient-book entries. Checked items get a gold text color and a visible marker
 * view, while unchecked items get dark text and a hidden marker. Taps are forwarded to an optional
 * GBookItemClickListener.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

/**
 * 标准古本适配器
 */
open class BZGBookListAdapter : BaseQuickAdapter<GBookItemBean?,BaseViewHolder>(R.layout.item_bz_gbook_list) {
    //标准古本点击回调
    var listener : GBookItemClickListener ?=null
    override fun convert(holder: BaseViewHolder, bean: GBookItemBean?) {
        if (bean==null){
            return
        }
        val itemView = holder.itemView
        val mTextView = itemView.findViewById<MyTextView>(R.id.mTextView)
        val view = itemView.findViewById<View>(R.id.mView)
        mTextView.text = bean.content

        mTextView.setTextColor(Color.parseColor(if (bean.isCheck) "#B17E07" else "#3A3A3A"))
        view.visibility = if(bean.isCheck) View.VISIBLE else View.GONE

        // The listener field is read when the click happens, so a listener set after rows were
        // bound still receives their taps.
        itemView.singleClickListener {
            listener?.clickGBookItem(bean)
        }
    }


    open fun setGBookItemClickListener(listener: GBookItemClickListener){
        this.listener = listener
    }
    interface GBookItemClickListener{
        fun clickGBookItem(bean: GBookItemBean)
    }
}
