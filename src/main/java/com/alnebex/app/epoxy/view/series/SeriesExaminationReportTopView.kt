/*
 * Fills the top card of an examination report in an Epoxy list from one SeriesExaminationInfoBean.
 * The card shows the user's avatar, VIP badge, rank name, answer counts, score, time, title,
 * summary and up to three pictures. Epoxy first calls Holder.bindView to look up the views once,
 * then calls bind to copy the bean's fields into them. Tapping the rank label opens
 * RankListActivity, and tapping a picture opens LookImageActivity; each receives a TransBean under
 * the extra key "data".
 */
package com.alnebex.app.epoxy.view.series

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.RankListActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy inflates this layout for the model, so every id that Holder.bindView looks up must exist
 * in it.
 */
@EpoxyModelClass(layout = R.layout.epoxy_series_examination_report_top_view)
abstract class SeriesExaminationReportTopView : EpoxyModelWithHolder<SeriesExaminationReportTopView.Holder>() {

    /**
     * Source of every value the card shows; bind does nothing until it is set.
     */
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean
    @EpoxyAttribute
    lateinit var block: (bean: SeriesExaminationInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean has not been assigned, bind returns before touching any view, so a recycled
        // holder keeps whatever an earlier bind wrote.
        if (!this::bean.isInitialized) return

        with(holder) {

            mCivHead.loadNormal(bean.photoURL?.fullImageUrl())
            // TextUtils.equals accepts nulls, so a null IsVip simply hides the badge; only the
            // exact string "1" shows it.
            mIvVip.visibility = if (TextUtils.equals("1", bean.IsVip)) View.VISIBLE else View.GONE
            mTvName.text = bean.nickName
            // A null or empty rankName hides the level label with GONE, so it takes no space in
            // the layout.
            mTvLevel.visibility = if (!TextUtils.isEmpty(bean.rankName)) View.VISIBLE else View.GONE
            mTvLevel.text = bean.rankName

            // The listener is replaced on each bind, so a recycled view opens the ranking for the
            // bean bound most recently.
            mTvRank.singleClickListener {
                ActivityUtils.startActivity(Intent(mTvRank.context, RankListActivity::class.java).apply {
                    // Packs termID, title, the fixed "1" and QSID into aValue through dValue, and
                    // the intent carries them under the "data" extra.
                    val data = TransBean()
                    data.aValue = bean.termID
                    data.bValue = bean.title
                    data.cValue = "1"
                    data.dValue = bean.QSID
                    putExtra("data", data)
                })
            }
            nTvAnswerRightNum.text = bean.answerRight
            nTvAnswerWrongNum.text = bean.answerWrong
            nTvScore.text = bean.score
            nTvAnswerTime.text = bean.timeLength
            mTvSeresTitle.text = bean.title

            // The summary gets a fixed Chinese label as a prefix, and people gets the suffix 人 so
            // it reads as a head count.
            mTvTitle.text = "题干内容：${bean.summary}"
            mTvCreateTime.text = bean.createTime
            mTvAnswerNum.text = "${bean.people}人"

            // A null or empty picture list hides the whole row with GONE; otherwise the first
            // picture is always loaded.
            if (bean.pictures.isNullOrEmpty()) {
                mLlPicLayout.gone()
            } else {
                mLlPicLayout.visible()
                mIvPic1.loadNormal(bean.pictures?.get(0)?.fullImageUrl())
                mIvPic1.singleClickListener {
                    ActivityUtils.startActivity(Intent(mIvPic1.context, LookImageActivity::class.java).apply {
                        val data = TransBean()
                        // The raw list entry goes in aValue, not the fullImageUrl result, and the
                        // whole list goes in qValue, so the viewer gets both the tapped picture
                        // and all of them.
                        data.aValue = bean.pictures?.get(0)
                        data.qValue = bean.pictures
                        putExtra("data", data)
                    })
                }
                // The !! cannot fail here because the list was checked non-empty above. Slots past
                // the list size become INVISIBLE rather than GONE, so they keep their space: with
                // two pictures, slots one and two show and slot three stays blank but sized.
                if (bean.pictures!!.size > 1) {
                    mIvPic2.visible()
                    mIvPic2.loadNormal(bean.pictures?.get(1)?.fullImageUrl())
                    mIvPic2.singleClickListener {
                        ActivityUtils.startActivity(Intent(mIvPic2.context, LookImageActivity::class.java).apply {
                            val data = TransBean()
                            data.aValue = bean.pictures?.get(1)
                            data.qValue = bean.pictures
                            putExtra("data", data)
                        })
                    }
                    if (bean.pictures!!.size > 2) {
                        mIvPic3.visible()
                        mIvPic3.loadNormal(bean.pictures?.get(2)?.fullImageUrl())
                        mIvPic3.singleClickListener {
                            ActivityUtils.startActivity(Intent(mIvPic3.context, LookImageActivity::class.java).apply {
                                val data = TransBean()
                                // Follows the same pattern as the first picture, using index 2.
                                data.aValue = bean.pictures?.get(2)
                                data.qValue = bean.pictures
                                putExtra("data", data)
                            })
                        }
                    } else {
                        mIvPic3.inVisible()
                    }
                } else {
                    mIvPic2.inVisible()
                    mIvPic3.inVisible()
                }
            }
        }
    }

    /**
     * Caches the card's views so bind does not search the view hierarchy on every rebind.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvCreateTime: MyTextView
        lateinit var mTvAnswerNum: MyTextView
        lateinit var mLlPicLayout: MyLinearLayout
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView
        lateinit var mCivHead: CircleImageView
        lateinit var mIvVip: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvLevel: MyTextView

        lateinit var nTvAnswerRightNum: MyTextView
        lateinit var nTvAnswerWrongNum: MyTextView
        lateinit var nTvScore: MyTextView
        lateinit var nTvAnswerTime: MyTextView
        lateinit var mTvSeresTitle: MyTextView
        lateinit var mTvRank: MyTextView

        /**
         * Epoxy calls this once per created view, before any bind; each field's declared type must
         * match the view class in the layout, or the assignment throws ClassCastException.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCreateTime = itemView.findViewById(R.id.mTvCreateTime)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)
            mLlPicLayout = itemView.findViewById(R.id.mLlPicLayout)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mIvVip = itemView.findViewById(R.id.mIvVip)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)
            mTvRank = itemView.findViewById(R.id.mTvRank)

            nTvAnswerRightNum = itemView.findViewById(R.id.nTvAnswerRightNum)
            nTvAnswerWrongNum = itemView.findViewById(R.id.nTvAnswerWrongNum)
            nTvScore = itemView.findViewById(R.id.nTvScore)
            nTvAnswerTime = itemView.findViewById(R.id.nTvAnswerTime)
            mTvSeresTitle = itemView.findViewById(R.id.mTvSeresTitle)
        }

    }
}
