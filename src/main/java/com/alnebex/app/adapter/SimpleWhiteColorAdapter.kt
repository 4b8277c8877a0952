/*
 * Binds each Knowledge item to a single text row and passes the tapped item to the registered
 * OnSimpleItemCheckListener.
 */
package com.alnebex.app.adapter

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.Knowledge
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

open class SimpleWhiteColorAdapter : BaseQuickAdapter<Knowledge, BaseViewHolder>(R.layout.item_only_text) {

    open interface OnSimpleItemCheckListener {
        fun checkItem(bean: Knowledge)
    }

    /**
     * Holds the only receiver of row taps. Calling setOnSimpleItemCheckListener again replaces it,
     * and taps do nothing until it has been set.
     */
    private var listener: OnSimpleItemCheckListener? = null

    override fun convert(holder: BaseViewHolder, bean: Knowledge) {
        if (bean == null) return
        val rootView = holder.itemView
        val nameView = rootView.findViewById<MyTextView>(R.id.tv_name)
        Log.e("knowledge_name", bean.knowledge_name.toString())
        // The text is the string form of knowledge_name. The same value is written to the error
        // log on every bind.
        nameView.text = bean.knowledge_name.toString()
        // singleClickListener is a project extension. The handler reports this row's own bean, not
        // a position, so the callback never has to look the item up.
        rootView.singleClickListener {
            listener?.checkItem(bean)
        }
    }

    fun setOnSimpleItemCheckListener(listener: OnSimpleItemCheckListener) {
        this.listener = listener
    }

}
