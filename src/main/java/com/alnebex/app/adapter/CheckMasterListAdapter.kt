/*
 * Binds each master record into a checkable list row: avatar, name, rank, price, up to three
 * labels, a rating bar, a score and several counters. Check state is only read from the bean's
 * isCheck when a row is bound, and a tap on the row passes its bean to the registered
 * OnMasterItemCheckListener. The adapter itself never changes isCheck, so a new check state shows
 * only after the owner updates the bean and the row is bound again.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.willy.ratingbar.BaseRatingBar

open class CheckMasterListAdapter : BaseQuickAdapter<MasterItemBean, BaseViewHolder>(R.layout.item_check_master_list) {
    /**
     * Stays null until setOnMasterItemCheckListener is called; row taps are ignored until then.
     */
    private var listener: OnMasterItemCheckListener? = null
    override fun convert(holder: BaseViewHolder, itemBean: MasterItemBean) {
        if (itemBean == null) return
        val itemView = holder.itemView
        val ivCheck = itemView.findViewById<MyImageView>(R.id.mIvCheck)
        val ivHead = itemView.findViewById<MyImageView>(R.id.mIvHead)
        val tvName = itemView.findViewById<MyTextView>(R.id.mTvName)
        val tvTip = itemView.findViewById<MyTextView>(R.id.mTvTip)
        val tvPrice = itemView.findViewById<MyTextView>(R.id.mTvPrice)

        val layout = itemView.findViewById<MyLinearLayout>(R.id.mLlTip)
        val ratingBar = itemView.findViewById<BaseRatingBar>(R.id.rating)

        val tvScore = itemView.findViewById<MyTextView>(R.id.score)
        val tvDetails = itemView.findViewById<MyTextView>(R.id.mTvDetails)
        val tvAns = itemView.findViewById<MyTextView>(R.id.mTvAns)
        val tvFans = itemView.findViewById<MyTextView>(R.id.mTvFans)
        val tvTimes = itemView.findViewById<MyTextView>(R.id.mTvTimes)

        val tvTipPan1 = itemView.findViewById<MyTextView>(R.id.mTvTipPan1)
        val tvTipPan2 = itemView.findViewById<MyTextView>(R.id.mTvTipPan2)
        val tvTipPan3 = itemView.findViewById<MyTextView>(R.id.mTvTipPan3)
        ivHead.loadRound(itemBean.photoURL, 5.getDp())
        tvName.text = itemBean.byName
        tvTip.text = itemBean.rank
        tvPrice.text = "¥${itemBean.price}"
        // Labels fill fixed slots in order and extras past the third are dropped; with two labels,
        // slots one and two show text and slot three is hidden.
        if (itemBean.labelData != null && itemBean.labelData!!.isNotEmpty()) {
            layout.visible()
            val labels = itemBean.labelData
            tvTipPan1.text = labels!![0]
            if (labels.size > 1) {
                tvTipPan2.visible()
                tvTipPan2.text = labels[1]
            } else {
                tvTipPan2.gone()
            }
            if (labels.size > 2) {
                tvTipPan3.visible()
                tvTipPan3.text = labels[2]
            } else {
                tvTipPan3.gone()
            }
        } else {
            layout.gone()
        }
        // A null score (through !!) or any failure converting it ends in the catch, so the bar
        // shows zero stars.
        try {
            ratingBar.rating = itemBean.mScore!!.toFloat()
        } catch (exception: Exception) {
            ratingBar.rating = 0f
        }
        // Uses the raw score rather than the bar's float, with a fixed unit suffix appended; the
        // counters below are built the same way.
        tvScore.text = "${itemBean.mScore}分"
        tvDetails.text = itemBean.resume
        tvAns.text = "${itemBean.torder}解答"
        tvFans.text = "${itemBean.fansNum}粉丝"
        tvTimes.text = "${itemBean.featured}分钟"
        // The check mark reflects only the bean's flag at bind time.
        ivCheck.isSelected = itemBean.isCheck
        // The listener is re-set on every bind so it always carries this row's current bean, even
        // when the holder is recycled.
        itemView.setOnClickListener {
            listener?.selectItem(itemBean)
        }
    }

    fun setOnMasterItemCheckListener(listener: OnMasterItemCheckListener) {
        this.listener = listener
    }

    interface OnMasterItemCheckListener {
        fun selectItem(bean: MasterItemBean)
    }
}
