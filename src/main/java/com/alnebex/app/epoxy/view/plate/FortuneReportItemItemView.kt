/*
 * Binds one report entry into an Epoxy list row. Holder.bindView looks up the child views once,
 * then bind fills the title and content and shows or hides the blur overlay and icon from
 * bean.isFree. A click on the row passes the bean to block only when isFree is "0".
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.FortuneReportItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

/**
 * 占卜报告 - item
 */
@EpoxyModelClass(layout = R.layout.fortune_report_item_item_view)
abstract class FortuneReportItemItemView : EpoxyModelWithHolder<FortuneReportItemItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: FortuneReportItemBean

    @EpoxyAttribute
    lateinit var block: (FortuneReportItemBean) -> Unit

    override fun bind(holder: Holder) {
        // Without a bean nothing is written, so the row keeps whatever its views held before.
        if (this::bean.isInitialized) {
            with(holder) {
                mTvTitle.text = bean.title
                mTvContent.text = bean.content
                // TextUtils.equals tolerates null, so null or any value other than exactly "0"
                // hides the overlay and icon.
                if (TextUtils.equals("0", bean.isFree)) {
                    mOverlay.visible()
                    mIvOverIcon.visible()
                } else {
                    mOverlay.gone()
                    mIvOverIcon.gone()
                }
                // Each bind sets a new listener on the whole row, so a click checks this model's
                // bean.
                holder.itemViews.singleClickListener {
                    // Only items that are not free react, and only when a handler was set
                    if (TextUtils.equals("0", bean.isFree) && this@FortuneReportItemItemView::block.isInitialized) {
                        block.invoke(bean)
                    }
                }
            }
        }
    }

    inner class Holder: EpoxyHolder() {

        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView
        lateinit var itemViews: View

        /**
         * Runs before bind, so the lateinit views are assigned before bind reads them.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mIvOverIcon = itemView.findViewById(R.id.mIvOverIcon)
            itemViews = itemView
        }
    }
}
