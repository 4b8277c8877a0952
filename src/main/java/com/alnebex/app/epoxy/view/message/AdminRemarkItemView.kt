/*
 * Shows one admin remark: a circular avatar loaded through Glide, plus name, time and content. Tap
 * and long press both go to the single myBlock callback, which tells them apart by its first
 * argument, CLICK or LONG_CLICK.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.util.AdminRemarkRealm
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.bumptech.glide.Glide

/**
 * 管理员备注的一条：头像、名字、时间、内容。点击 myBlock(CLICK, bean)，长按 myBlock(LONG_CLICK, bean)
 */
@EpoxyModelClass(layout = R.layout.epoxy_admin_remark_item_view)
abstract class AdminRemarkItemView : EpoxyModelWithHolder<AdminRemarkItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: AdminRemarkRealm

    /**
     * First argument is CLICK (0) or LONG_CLICK (1); the second is the bound remark.
     */
    @EpoxyAttribute
    lateinit var myBlock: (Int, AdminRemarkRealm) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until bean is set, so the texts and listeners stay as an earlier bind
        // left them.
        if (!::bean.isInitialized) return
        Glide.with(holder.mIvHead).load(bean.photourl).circleCrop().into(holder.mIvHead)
        holder.mTvName.text = bean.name
        holder.mTvTime.text = bean.time
        holder.mTvContent.text = bean.content
        holder.itemView.setOnClickListener {
            if (::myBlock.isInitialized) myBlock(CLICK, bean)
        }
        holder.itemView.setOnLongClickListener {
            if (::myBlock.isInitialized) myBlock(LONG_CLICK, bean)
            // Returning true consumes the long press, so lifting the finger does not also send a
            // CLICK.
            true
        }
    }

    class Holder : EpoxyHolder() {
        /**
         * Root view, the target of both listeners.
         */
        lateinit var itemView: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }
    }

    companion object {
        const val CLICK = 0
        const val LONG_CLICK = 1
    }
}
