/*
 * Epoxy model for the two buttons under a Q&A detail. bind hands the same bean to both click
 * listeners: mTvButton calls block and mTvEvaluate calls blocks.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicInfoBean
import com.alnebex.app.view.MyTextView

/**
 * 问答详情底部的按钮：查看/回答（block）和评价大师（blocks）
 */
@EpoxyModelClass(layout = R.layout.epoxy_qa_button_item_view)
abstract class QAButtonItemView : EpoxyModelWithHolder<QAButtonItemView.Holder>() {
    @EpoxyAttribute
    var bean: TopicInfoBean? = null

    @EpoxyAttribute
    lateinit var block: (TopicInfoBean) -> Unit

    @EpoxyAttribute
    lateinit var blocks: (TopicInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A null bean returns before either listener is set.
        val bean = bean ?: return
        // Each callback is checked when the click happens, so an unassigned one makes only its own
        // button do nothing.
        holder.mTvButton.setOnClickListener { if (this::block.isInitialized) block(bean) }
        holder.mTvEvaluate.setOnClickListener { if (this::blocks.isInitialized) blocks(bean) }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvButton: MyTextView
        lateinit var mTvEvaluate: MyTextView
        override fun bindView(itemView: View) {
            mTvButton = itemView.findViewById(R.id.mTvButton)
            mTvEvaluate = itemView.findViewById(R.id.mTvEvaluate)
        }
    }
}
