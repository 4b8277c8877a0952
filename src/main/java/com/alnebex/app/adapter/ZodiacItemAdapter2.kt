/*
 * Renders ZodiacBean items like the other zodiac list, but sets the view's selected state from
 * isCheck instead of setting colours in code. Every tap on an item, checked or not, goes to the
 * one listener set through setOnSXItemTagClickListener. The adapter never changes isCheck, so the
 * listener must update the beans and refresh the list.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.view.MyTextView

open class ZodiacItemAdapter2 : BaseQuickAdapter<ZodiacBean, BaseViewHolder>(R.layout.item_zodiac_list2, null) {

    private var listener : OnSXItemTagClickListener? = null

    override fun convert(holder: BaseViewHolder, zodiacBean: ZodiacBean) {
        if (zodiacBean == null) {
            return
        }
        holder.itemView.apply {
            val textView = findViewById<MyTextView>(R.id.mTvItem)
            textView.text = zodiacBean.content
            // Selected is true only when isCheck is 1, so any state-dependent look comes from the
            // item layout's resources.
            textView.isSelected = zodiacBean.isCheck == 1
            setOnClickListener {
                listener?.clickItem(zodiacBean)
            }
        }
    }

    /**
     * Keeps just one listener, and until it is set, taps do nothing.
     */
    open fun setOnSXItemTagClickListener(listener: OnSXItemTagClickListener) {
        this.listener = listener
    }

    interface OnSXItemTagClickListener {
        fun clickItem(bean: ZodiacBean)
    }

}
