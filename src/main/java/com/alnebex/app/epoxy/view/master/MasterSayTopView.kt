/*
 * Binds a MasterSayInfoBean into one Epoxy header row showing title, content, a collect icon and
 * several counters. Holder looks up its views once in bindView, and bind then writes the bean into
 * them, so bindView must have run first. The right-hand layout is hidden when getG_UID matches
 * bean.mUID; otherwise a tap hands the bean to block.
 */
package com.alnebex.app.epoxy.view.master

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.master_say_top)
abstract class MasterSayTopView : EpoxyModelWithHolder<MasterSayTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MasterSayInfoBean

    @EpoxyAttribute
    lateinit var block: (MasterSayInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind leaves the recycled views showing whatever the previous
        // binding wrote.
        if (!::bean.isInitialized) return
        holder.mTvTitle.text = bean.title
        // Only the exact string "1" counts as collected; null or any other value selects dt_sc1.
        val isAttention = TextUtils.equals("1", bean.isCollect)
        val resAtt = if (isAttention) R.mipmap.dt_sc2 else R.mipmap.dt_sc1
        holder.mIvAttentionState.setImageResource(resAtt)
        holder.mTvAttentionNum.text = "${bean.collectNum}人关注"
        holder.mTVSubject.text = bean.content
        holder.mTvNumChar.text = "已完成${bean.completeNum}期"
        holder.mTvNumScan.text = "${bean.viewNum}人次围观"
        holder.mTvNumAnswer.text = "答疑${bean.replyNum}次"

        //判断自己是否是发起人 是则隐藏 否则可以显示联系他
        val isRight = if (TextUtils.equals(holder.getG_UID(), bean.mUID)) View.GONE else View.VISIBLE
        holder.mLlRight.visibility = isRight
        // The listener is reset on every bind so it captures the current bean; with block unset, a
        // tap does nothing.
        holder.mLlRight.setOnClickListener {
            if (::block.isInitialized) {
                block.invoke(bean)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View

        lateinit var mLlRight: MyLinearLayout
        lateinit var mTvTitle: MyTextView
        lateinit var mIvAttentionState: MyImageView
        lateinit var mTvAttentionNum: MyTextView
        lateinit var mTVSubject: MyTextView
        lateinit var mTvNumChar: MyTextView
        lateinit var mTvNumScan: MyTextView
        lateinit var mTvNumAnswer: MyTextView

        /**
         * Caching the views here avoids a findViewById lookup on each bind.
         */
        override fun bindView(itemView: View) {
            mLlRight = itemView.findViewById(R.id.mLlRight)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mIvAttentionState = itemView.findViewById(R.id.mIvAttentionState)
            mTvAttentionNum = itemView.findViewById(R.id.mTvAttentionNum)
            mTVSubject = itemView.findViewById(R.id.mTVSubject)
            mTvNumChar = itemView.findViewById(R.id.mTvNumChar)
            mTvNumScan = itemView.findViewById(R.id.mTvNumScan)
            mTvNumAnswer = itemView.findViewById(R.id.mTvNumAnswer)
            this.itemView = itemView
        }
    }

}
