package com.alnebex.app.epoxy.view.series

import android.content.Intent
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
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
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView

/**
 * Epoxy model for the top card of a series examination: it shows the summary, creation time and
 * answer count, plus up to three picture thumbnails from the bean.
 */
@EpoxyModelClass(layout = R.layout.item_series_examination_top)
abstract class SeriesExaminationTopView : EpoxyModelWithHolder<SeriesExaminationTopView.Holder>() {

    /**
     * Data for the card. bind returns early while it is unset, so the holder's views keep whatever
     * they last showed.
     */
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean

    /**
     * Called with the bound bean when the arrow area is tapped. If it was never set, the tap does
     * nothing.
     */
    @EpoxyAttribute
    lateinit var block: (SeriesExaminationInfoBean) -> Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) {
            return
        }
        holder.mTvTitle.text = "题干内容：${bean.summary}"
        holder.mTvCreateTime.text = bean.createTime
        holder.mTvAnswerNum.text = "${bean.people}人"
        // The listener reads the model's fields when the tap happens, so a missing block is
        // checked then, not at bind time.
        holder.mFlArrow.singleClickListener {
            if (::block.isInitialized) {
                block(bean)
            }
        }
        // A null or empty list hides the whole picture row. Otherwise slot 1 is always filled, and
        // later slots depend on the size.
        if (bean.pictures.isNullOrEmpty()) {
            holder.mLlPicLayout.gone()
        } else {
            holder.mLlPicLayout.visible()
            holder.mIvPic1.loadNormal(bean.pictures?.get(0)?.fullImageUrl())
            // The tap passes the tapped picture as aValue and the full list as qValue, under the
            // "data" extra, so LookImageActivity gets both the selected image and the rest of the
            // set.
            holder.mIvPic1.singleClickListener {
                val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.pictures?.get(0)
                transBean.qValue = bean.pictures
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)

            }
            // The !! cannot fail here, because the isNullOrEmpty check above already ruled out
            // null. For example, a size of 2 fills slots 1 and 2 and hides slot 3.
            if (bean.pictures!!.size > 1) {
                holder.mIvPic2.visible()
                holder.mIvPic2.loadNormal(bean.pictures?.get(1)?.fullImageUrl())
                holder.mIvPic2.singleClickListener {
                    val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.pictures?.get(1)
                    transBean.qValue = bean.pictures
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)

                }
                // Only three slots exist, so any pictures past index 2 are not shown.
                if (bean.pictures!!.size > 2) {
                    holder.mIvPic3.visible()
                    holder.mIvPic3.loadNormal(bean.pictures?.get(2)?.fullImageUrl())
                    holder.mIvPic3.singleClickListener {
                        val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = bean.pictures?.get(2)
                        transBean.qValue = bean.pictures
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)

                    }
                } else {
                    holder.mIvPic3.inVisible()
                }
            } else {
                // With exactly one picture, both later slots are hidden with inVisible, not gone.
                holder.mIvPic2.inVisible()
                holder.mIvPic3.inVisible()
            }
        }
    }

    /**
     * Caches the card's child views so that bind does not look them up again on every rebind.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvCreateTime: MyTextView
        lateinit var mTvAnswerNum: MyTextView
        lateinit var mLlPicLayout: MyLinearLayout
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView
        lateinit var mFlArrow: MyFrameLayout

        /**
         * Each id must exist in item_series_examination_top and match the declared view type.
         * Otherwise findViewById returns null or the cast fails.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCreateTime = itemView.findViewById(R.id.mTvCreateTime)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)
            mLlPicLayout = itemView.findViewById(R.id.mLlPicLayout)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
            mFlArrow = itemView.findViewById(R.id.mFlArrow)
        }
    }
}
