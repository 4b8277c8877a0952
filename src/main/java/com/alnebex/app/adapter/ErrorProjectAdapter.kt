/*
 * Binds ErrorProjectBean rows to item_error_list through BaseQuickAdapter. convert skips null
 * items and otherwise sets nothing, so each row shows its layout as inflated.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.ErrorProjectBean

/**
 * 痛点项目
 */
class ErrorProjectAdapter : BaseQuickAdapter<ErrorProjectBean?, BaseViewHolder>(R.layout.item_error_list) {

    override fun convert(holder: BaseViewHolder, item: ErrorProjectBean?) {
        if (item == null) return
        with(holder.itemView) {

        }
    }
}
