/*
 * Binds each Int item to a layout_item_exercise row and makes the whole row start
 * EightCharPlateActivity when clicked; the item's value is not shown anywhere in the row.
 */
package com.alnebex.app.adapter

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.EightCharPlateActivity

class ExerciseItemAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout_item_exercise) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        item ?: return;
        holder.itemView.singleClickListener {
            ActivityUtils.startActivity(EightCharPlateActivity::class.java)
        }
    }
}
