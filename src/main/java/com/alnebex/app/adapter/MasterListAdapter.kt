/*
 * Shows one item_master_list row per string. convert binds no data, so every row looks the same as
 * its inflated layout.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R

open class MasterListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_master_list) {

    override fun convert(holder: BaseViewHolder, liveItem: String) {
        if (liveItem == null) return
        val itemView = holder.itemView
    }
}
