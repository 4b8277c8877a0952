/*
 * Binds the header above the message list: three entries, each with its own unread badge and its
 * own callback. Counts come from a MessageTopBean that may be null, in which case every badge is
 * hidden. showCount sets both the visibility and the text of one badge.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MessageTopBean
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * 消息列表顶部的三个入口：人工客服、优惠活动、系统通知，各带未读数
 */
@EpoxyModelClass(layout = R.layout.epoxy_conversation_top_view)
abstract class ConversationTopView : EpoxyModelWithHolder<ConversationTopView.Holder>() {
    /**
     * Null is allowed; each count then falls back to 0.
     */
    @EpoxyAttribute
    var bean: MessageTopBean? = null

    @EpoxyAttribute
    lateinit var rgBlock: () -> Unit

    @EpoxyAttribute
    lateinit var yhBlock: () -> Unit

    @EpoxyAttribute
    lateinit var sysBlock: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Each badge maps to one count: kfCount, yhCount and systemCount.
        showCount(holder.mTvKfCount, bean?.kfCount ?: 0)
        showCount(holder.mTvYhCount, bean?.yhCount ?: 0)
        showCount(holder.mTvSysCount, bean?.systemCount ?: 0)
        // Listeners are set even without a bean; an entry whose callback is unset ignores taps.
        holder.mLlRenGong.setOnClickListener { if (this::rgBlock.isInitialized) rgBlock() }
        holder.mLlYouHui.setOnClickListener { if (this::yhBlock.isInitialized) yhBlock() }
        holder.mLlSystem.setOnClickListener { if (this::sysBlock.isInitialized) sysBlock() }
    }

    // 未读数超过 99 显示 99+
    private fun showCount(tv: MyTextView, count: Int) {
        // Zero or negative counts hide the badge; 5 shows "5", 99 shows "99", and 100 or more
        // shows "99+".
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
        tv.text = if (count > 99) "99+" else count.toString()
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mLlRenGong: MyLinearLayout
        lateinit var mLlYouHui: MyLinearLayout
        lateinit var mLlSystem: MyLinearLayout
        lateinit var mTvKfCount: MyTextView
        lateinit var mTvYhCount: MyTextView
        lateinit var mTvSysCount: MyTextView
        override fun bindView(itemView: View) {
            mLlRenGong = itemView.findViewById(R.id.mLlRenGong)
            mLlYouHui = itemView.findViewById(R.id.mLlYouHui)
            mLlSystem = itemView.findViewById(R.id.mLlSystem)
            mTvKfCount = itemView.findViewById(R.id.mTvKfCount)
            mTvYhCount = itemView.findViewById(R.id.mTvYhCount)
            mTvSysCount = itemView.findViewById(R.id.mTvSysCount)
        }
    }
}
