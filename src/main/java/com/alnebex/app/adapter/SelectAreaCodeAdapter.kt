/*
 * Binds each AreaListBean to a row showing its name and its code with a plus sign in front.
 * LoadMoreModule lets the list append further pages.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.AreaListBean

class SelectAreaCodeAdapter : BaseQuickAdapter<AreaListBean, BaseViewHolder>(R.layout.item_select_area_code),
        LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AreaListBean) {
        holder.setText(R.id.item_select_area_name, item?.name.toString())
        // The code is joined as it is, so a code of 1234 shows as +1234.
        holder.setText(R.id.item_select_area_code, "+" + item?.code)
    }
}
