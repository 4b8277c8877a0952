/*
 * Epoxy model that shows one exam report row from a SeriesExaminationInfoBean: avatar, VIP badge,
 * name, rank label, right and wrong answer counts, score and time. Epoxy inflates the layout and
 * calls Holder.bindView to look up the child views. Then bind copies the bean's fields into them.
 * Tapping the rank text passes the bean to block. Both attributes are lateinit and are checked
 * before use.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationInfoBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_qa_v_report_view)
abstract class QaVReportView : EpoxyModelWithHolder<QaVReportView.Holder>() {

    @EpoxyAttribute
    lateinit var bean:SeriesExaminationInfoBean

    @EpoxyAttribute
    lateinit var block: (SeriesExaminationInfoBean) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean the row is left as is, so a recycled view keeps the values from its last
        // bind.
        if (!::bean.isInitialized) return

       holder.mCivHead.loadNormal(bean.photoURL?.fullImageUrl())
        // The badge shows only when isVip is exactly the string "1". Null or any other value hides
        // it.
        holder.mIvVip.visibility =
            if ("1" == bean.isVip) View.VISIBLE
            else View.GONE

        holder.mTvName.text = bean.nickName
        // A null or empty rankName hides the label rather than leaving a blank gap.
        holder.mTvLevel.visibility =
            if (bean.rankName.isNullOrEmpty()) View.GONE
            else View.VISIBLE
        holder.mTvLevel.text = bean.rankName

        holder.nTvAnswerRightNum.text = bean.answerRight
        holder.nTvAnswerWrongNum.text = bean.answerWrong
        holder.nTvScore.text = bean.score
        holder.nTvAnswerTime.text = bean.timeLength
        // The listener is set again on every bind and captures the current bean. If block was
        // never set, taps do nothing.
        holder.mTvRank.singleClickListener {
            if (::block.isInitialized) block(bean)
        }

    }



    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mCivHead: CircleImageView
        lateinit var mIvVip: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvLevel: MyTextView

        lateinit var nTvAnswerRightNum: MyTextView
        lateinit var nTvAnswerWrongNum: MyTextView
        lateinit var nTvScore: MyTextView
        lateinit var nTvAnswerTime: MyTextView
        lateinit var mTvRank: MyTextView

        /**
         * This runs before bind. Every lateinit view must be assigned here, or bind fails on first
         * access.
         */
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mIvVip = itemView.findViewById(R.id.mIvVip)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)

            nTvAnswerRightNum = itemView.findViewById(R.id.nTvAnswerRightNum)
            nTvAnswerWrongNum = itemView.findViewById(R.id.nTvAnswerWrongNum)
            nTvScore = itemView.findViewById(R.id.nTvScore)
            nTvAnswerTime = itemView.findViewById(R.id.nTvAnswerTime)
            mTvRank = itemView.findViewById(R.id.mTvRank)

            this.itemView = itemView
        }

    }

}
