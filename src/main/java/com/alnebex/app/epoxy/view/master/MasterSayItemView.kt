/*
 * Epoxy row model for one list entry: Holder.bindView caches the child views once for each
 * inflated row, then bind copies bean's text fields and counts into them and routes taps on the
 * whole row to block. Both attributes are lateinit, so nothing is bound until bean is set, and a
 * tap calls block only if it was set too.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_master_say_item_view)
abstract class MasterSayItemView() : EpoxyModelWithHolder<MasterSayItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayItemBean
    @EpoxyAttribute
    lateinit var block: (MasterSayItemBean) -> Unit

    override fun bind(holder: Holder) {
        // Skipping an unset bean leaves a recycled row showing whatever it held before.
        if (::bean.isInitialized) {
            holder.mIvHead.loadRound(bean.thumbnail, 6.dp)
            holder.mTvTitle.text = bean.title
            holder.mTvSummary.text = bean.subject
            holder.mTvLevel.text = bean.rank
            // startTime is shown through toString with no formatting, so the text is that value's
            // default string form.
            holder.mTvTime.text = bean.startTime.toString()
            // Counts are put straight into the labels, so viewNum = 12 and replyNum = 3 give
            // "12人围观" and "3次答疑".
            holder.mTvNumberScan.text = "${bean.viewNum}人围观"
            holder.mTvNumberAnswer.text = "${bean.replyNum}次答疑"
            // The listener is set again on every bind and reads bean when tapped, so it reports
            // the bean of the latest bind.
            holder.itemAllView.singleClickListener() {
                if (::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvSummary: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvLevel: MyTextView
        lateinit var mTvNumberScan: MyTextView
        lateinit var mTvNumberAnswer: MyTextView

        lateinit var itemAllView: View
        /**
         * Runs once per inflated view, so the lookups here are not repeated on each bind.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvSummary = itemView.findViewById(R.id.mTvSummary)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)
            mTvNumberScan = itemView.findViewById(R.id.mTvNumberScan)
            mTvNumberAnswer = itemView.findViewById(R.id.mTvNumberAnswer)
            itemAllView = itemView
        }
    }
}
