/*
 * Shows a row of titles in which the one at mSelectIndex, the first at the start, is marked
 * selected. A tap stores the new index, passes it to the setMyBloke callback, then rebinds every
 * row so only the tapped title stays selected.
 */
package com.alnebex.app.adapter.plate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class YiXingHuanDouTitleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_yxhd_title) {

    private var mSelectIndex: Int = 0

    fun setMyBloke(block: ((Int) -> Unit)? = null) {
        myBloke = block
    }

    private var myBloke: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        val itemView = holder.getView<MyTextView>(R.id.tv_title)
        itemView.text = item
        itemView.isSelected = getItemPosition(item) == mSelectIndex
        itemView.setOnClickListener {
            mSelectIndex = getItemPosition(item)
            myBloke?.invoke(mSelectIndex)
            notifyDataSetChanged()
        }
    }

}
