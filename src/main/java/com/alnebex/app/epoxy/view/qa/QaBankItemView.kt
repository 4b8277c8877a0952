/*
 * Epoxy model for one level in the question bank. bind shows the level name and a state label
 * taken from status. A click anywhere on the row passes the level to block.
 */
package com.alnebex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.QuesLevelBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

/**
 * 题海的一个关卡：名称；status 为 "0" 时显示未解锁
 */
@EpoxyModelClass(layout = R.layout.epoxy_qa_bank_item_view)
abstract class QaBankItemView : EpoxyModelWithHolder<QaBankItemView.Holder>() {

    @EpoxyAttribute
    var bean: QuesLevelBean? = null

    @EpoxyAttribute
    lateinit var block: (QuesLevelBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A null bean returns before the text or the click listener is set.
        val item = bean ?: return
        holder.mTvName.text = item.name
        // Only status exactly "0" shows 未解锁, and null or any other value shows 去答题. The row stays
        // clickable either way, so block must handle locked levels itself.
        holder.mTvState.text = if (TextUtils.equals("0", item.status)) "未解锁" else "去答题"
        holder.itemView.singleClickListener {
            if (this::block.isInitialized) block(item)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvName: MyTextView
        lateinit var mTvState: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvState = itemView.findViewById(R.id.mTvState)
        }
    }
}
