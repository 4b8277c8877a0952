/*
 * Shows each HelpMsgBean as a row with its title, coloured by isCheck, and passes row taps to the
 * listener set through setLRBottomTitleClickListener. The listener is read when the row is tapped,
 * not when it is bound, so setting it after binding still works.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HelpMsgBean
import com.alnebex.app.view.MyTextView

/**
 * 六壬起课 -底部
 * */
open class LrBottomTitleAdapter :
    BaseQuickAdapter<HelpMsgBean, BaseViewHolder>(R.layout.item_lr_bottom_title_layout) {

    var listener: LRBottomTitleClickListener? = null

    interface LRBottomTitleClickListener {
        fun clickItem(bean: HelpMsgBean)
    }

    open fun setLRBottomTitleClickListener(listener: LRBottomTitleClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: HelpMsgBean) {
        if (item == null) return
        val itemView = holder.itemView
        val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvFindThing)
        mTvItem.text = item.title
        // A checked row gets red text on a light fill, and an unchecked row gets dark text on a
        // transparent background.
        mTvItem.setTextColor(Color.parseColor(if (item.isCheck) "#C41D21" else "#3A3A3A"))
        mTvItem.setBackgroundColor(Color.parseColor(if (item.isCheck) "#F2EFE7" else "#00000000"))
        itemView.setOnClickListener {
            // Nothing here changes isCheck, so the highlight moves only after the data changes and
            // the row is bound again.
            listener?.clickItem(item)
        }
    }


}
