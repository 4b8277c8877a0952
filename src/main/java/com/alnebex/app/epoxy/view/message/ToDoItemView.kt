/*
 * Shows one to-do item's title, summary and creation time as given, and sends the bean to block on
 * tap.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.NeedTaskItemBean
import com.alnebex.app.view.MyTextView

/**
 * 待办事项的一条：标题、摘要、创建时间
 */
@EpoxyModelClass(layout = R.layout.epoxy_to_do_item_view)
abstract class ToDoItemView : EpoxyModelWithHolder<ToDoItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: NeedTaskItemBean

    @EpoxyAttribute
    lateinit var block: (NeedTaskItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until bean is set, leaving earlier texts in a recycled row.
        if (!this::bean.isInitialized) return
        holder.mTvTitle.text = bean.Title
        holder.mTvContent.text = bean.Summary
        // CreateTime is shown as it comes, with no formatting.
        holder.mTvTime.text = bean.CreateTime
        // The listener is replaced on each bind so taps report the current bean; an unset block
        // ignores them.
        holder.itemView.setOnClickListener {
            if (this::block.isInitialized) block(bean)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvTime: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvTime = itemView.findViewById(R.id.mTvTime)
        }
    }
}
