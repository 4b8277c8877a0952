/*
 * Renders ZodiacBean items as text chips. isCheck equal to 1 gives white text on the black rounded
 * background, and any other value gives black text on the white one. There is no click handling
 * here, so a change in selection only shows after the beans are updated and the list is refreshed
 * from outside.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.view.MyTextView

open class ZodiacItemAdapter : BaseQuickAdapter<ZodiacBean, BaseViewHolder>(R.layout.item_zodiac_list, null) {

    override fun convert(holder: BaseViewHolder, zodiacBean: ZodiacBean) {
        if (zodiacBean == null) {
            return
        }
        holder.itemView.apply {
            val textView = findViewById<MyTextView>(R.id.mTvItem)
            textView.text = zodiacBean.content
            // Only the value 1 counts as checked, so 0 or any other number draws the unchecked
            // style.
            textView.setTextColor(Color.parseColor(if (zodiacBean.isCheck == 1) "#FFFFFF" else "#000000"))
            val drawable = if (zodiacBean.isCheck == 1) R.drawable.black_bg_round5 else R.drawable.shape_white_round_5
            textView.background = resources.getDrawable(drawable)
        }
    }
}
