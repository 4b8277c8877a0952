/*
 * Epoxy list row that shows one Customize record: an icon, a title, a summary and a participant
 * count. Holder looks up the row's views once in bindView, and bind then fills them from bean on
 * each (re)bind. A tap on the whole row passes the bean to block.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.wd.Customize
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_rv_yiwenyida_zidingyi)
abstract class YiwenYidaZidingyiItemView : EpoxyModelWithHolder<YiwenYidaZidingyiItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: Customize

    @EpoxyAttribute
    lateinit var block: ((Customize) -> Unit)

    override fun bind(holder: Holder) {
        // Epoxy generates setters for bean and block; if bean was never set, the recycled row
        // keeps whatever the last bound model wrote into it.
        if (!this::bean.isInitialized) {
            return
        }
        with(bean) {
            holder.itemViews.singleClickListener {
                // Checked when the tap happens, not at bind, so an unset block makes the tap do
                // nothing instead of throwing.
                if (this@YiwenYidaZidingyiItemView::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mIvHead.loadRound(this.iconURL,5.dp)
            holder.mTvTitle.text = this.subName
            holder.mTvScanNum.text = this.resume
            // For example, orderCount 12 shows as "12人参与".
            holder.mTvCanYuNum.text = "${this.orderCount}人参与"
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews:View
        lateinit var mTvCanYuNum: MyTextView
        lateinit var mIvHead: MyImageView
        lateinit var mIvState: MyImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mCLayout: ConstraintLayout

        /**
         * Runs once when Epoxy creates the holder, so later binds reuse these references instead
         * of calling findViewById again.
         */
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvCanYuNum = itemView.findViewById(R.id.mTvCanYuNum)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mCLayout = itemView.findViewById(R.id.ct_all)
        }
    }
}
