/*
 * Binds PlateTipItemBean rows by putting name into the title and spell into the content, and it
 * hides the title only on the row whose index is 0.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

/**
 * 排盘Tip
 */
open class PlateTipListAdapter : BaseQuickAdapter<PlateTipItemBean, BaseViewHolder>(R.layout.item_plate_tip_list) {
    override fun convert(holder: BaseViewHolder, itemBean: PlateTipItemBean) {
        if (itemBean==null) return
        val itemView = holder.itemView
        val mTvItemTitle = itemView.findViewById<MyTextView>(R.id.mTvTitle)
        val mTvTip = itemView.findViewById<MyTextView>(R.id.mTvContent)
        mTvItemTitle.text = itemBean.name
        mTvTip.text = itemBean.spell
        // Visibility is set both ways on every bind. Otherwise a recycled view that was hidden for
        // index 0 would stay hidden for a later row.
        if (itemBean.index==0){
            mTvItemTitle.gone()
        }else{
            mTvItemTitle.visible()
        }
    }
}
