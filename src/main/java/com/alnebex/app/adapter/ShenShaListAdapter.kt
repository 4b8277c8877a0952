/*
 * Lists plain strings, skips null entries, and reports a tapped string to the registered
 * OnItemClickListener. A marker view is visible only while G_EC_CLICK is true. setIsBig switches
 * the names to 13sp text.
 */
package com.alnebex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.G_EC_CLICK
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

open class ShenShaListAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_shensha_list) {
    private var listener: OnItemClickListener? = null

    var isBig = false

    fun setIsBig(isB: Boolean) {
        isBig = isB
    }

    override fun convert(holder: BaseViewHolder, liveItem: String?) {

        if (liveItem == null) {
            return
        }

        val itemView = holder.itemView
        val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvName)
        val mView = itemView.findViewById<View>(R.id.mView)

        // The flag is read at bind time, so a change shows only after the rows are bound again.
        mView.visibility = if (G_EC_CLICK) View.VISIBLE else View.INVISIBLE
        mTvItem.text = liveItem
        // This branch only enlarges the text. In every other case the size comes from the layout.
        if (isBig) {
            mTvItem.textSize = 13f
        }

        // The non-null string captured here is the value itemClick receives, which matches its
        // non-null parameter.
        itemView.singleClickListener {
            listener?.itemClick(liveItem)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun itemClick(str: String)
    }
}
