/*
 * Epoxy list-row model that shows one MasterItemBean: a rounded avatar, name, rank, up to four
 * labels, a star rating with score, summary counts and two status badges. Holder looks up the
 * row's views once in bindView, and bind then writes the current bean into those cached
 * references, so bindView must run before bind. Tapping the row hands the bean to the block
 * callback.
 */
package com.alnebex.app.epoxy.view.master

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.willy.ratingbar.BaseRatingBar

@EpoxyModelClass(layout = R.layout.tease_item_view_master_item)
abstract class MasterItemView : EpoxyModelWithHolder<MasterItemView.Holder>() {
    /**
     * Source of everything bind displays; if it was never set, bind writes nothing and a recycled
     * row keeps its previous content.
     */
    @EpoxyAttribute
    lateinit var bean: MasterItemBean
    /**
     * Row-click callback; it is optional because the click handler checks isInitialized before
     * calling it.
     */
    @EpoxyAttribute
    lateinit var block: (MasterItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) bean.let {
            holder.mIvHead.loadRound(it.photoURL, 5.dp)
            holder.mTvName.text = it.byName
            holder.mTvTip.text = it.rank

            // Up to four labels are shown; unused label views are hidden
            if (it.labelData.isNullOrEmpty()) {
                // Hiding the whole container covers both a null and an empty list, so mTvTipPan1
                // is never hidden on its own.
                holder.mTemp10.gone()
            } else {
                holder.mTemp10.visible()
                holder.mTvTipPan1.text = it.labelData!![0]

                // Each deeper check reveals one more label and the else branches hide the rest.
                // For example, with two labels, panels 1 and 2 show and panels 3 and 4 are hidden.
                // Entries past the fourth are ignored.
                if (it.labelData!!.size > 1) {
                    holder.mTvTipPan2.visible()
                    holder.mTvTipPan2.text = it.labelData!![1]

                    if (it.labelData!!.size > 2) {
                        holder.mTvTipPan3.visible()
                        holder.mTvTipPan3.text = it.labelData!![2]

                        if (it.labelData!!.size > 3) {
                            holder.mTvTipPan4.visible()
                            holder.mTvTipPan4.text = it.labelData!![3]
                        } else {
                            holder.mTvTipPan4.gone()
                        }
                    } else {
                        holder.mTvTipPan3.gone()
                        holder.mTvTipPan4.gone()
                    }
                } else {
                    holder.mTvTipPan2.gone()
                    holder.mTvTipPan3.gone()
                    holder.mTvTipPan4.gone()
                }
            }

            try {
                // A null mScore fails at !!, and any failing conversion also throws. Both are
                // caught and the rating is reset to 0, so a recycled row never keeps an old
                // rating.
                holder.rating.rating = it.mScore?.toFloat()!!
            } catch (e: Exception) {
                holder.rating.rating = 0f
            }

            // Shows the raw mScore with a suffix, unlike the rating bar, which needs a numeric
            // value.
            holder.score.text = "${it.mScore}分"
            holder.mTvDetails.text = it.resume
            holder.mTvAns.text = "${it.torder}解答"
            holder.mTvFans.text = "${it.fansNum}粉丝"
            holder.mTvTimes.text = "${it.featured}分钟"
            holder.mTvStateHot.visibility =
                if (TextUtils.equals("0", it.isBusy)) View.GONE else View.VISIBLE
            holder.mTvStateNew.visibility = if (TextUtils.equals("0", it.isNew)) View.GONE else View.VISIBLE
            // The listener is set again on every bind so a recycled view reports this model's bean
            // rather than an earlier one.
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvStateHot: MyTextView
        lateinit var mTvStateNew: MyTextView
        lateinit var mTvTip: MyTextView
        lateinit var mTvTipPan1: MyTextView
        lateinit var mTvTipPan2: MyTextView
        lateinit var mTvTipPan3: MyTextView
        lateinit var mTvTipPan4: MyTextView
        lateinit var mTemp10: MyLinearLayout
        lateinit var rating: BaseRatingBar
        lateinit var score: MyTextView
        lateinit var mTvDetails: MyTextView
        lateinit var mTvAns: MyTextView
        lateinit var mTvFans: MyTextView
        lateinit var mTvTimes: MyTextView
        lateinit var itemViews: View

        /**
         * Runs once per created view. The references stay valid while Epoxy rebinds the holder to
         * other models.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvStateHot = itemView.findViewById(R.id.mTvStateHot)
            mTvStateNew = itemView.findViewById(R.id.mTvStateNew)
            mTvTip = itemView.findViewById(R.id.mTvTip)
            mTvTipPan1 = itemView.findViewById(R.id.mTvTipPan1)
            mTvTipPan2 = itemView.findViewById(R.id.mTvTipPan2)
            mTvTipPan3 = itemView.findViewById(R.id.mTvTipPan3)
            mTvTipPan4 = itemView.findViewById(R.id.mTvTipPan4)
            mTemp10 = itemView.findViewById(R.id.mTemp10)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.score)
            mTvDetails = itemView.findViewById(R.id.mTvDetails)
            mTvAns = itemView.findViewById(R.id.mTvAns)
            mTvFans = itemView.findViewById(R.id.mTvFans)
            mTvTimes = itemView.findViewById(R.id.mTvTimes)
            // The row root is kept so bind can attach the click listener to the whole item.
            itemViews = itemView
        }
    }
}
