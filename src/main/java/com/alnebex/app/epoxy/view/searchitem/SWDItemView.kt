/*
 * Fills one search home row from a WDItem as an Epoxy model. Holder finds the row's views once in
 * bindView and saves the layout's starting background. bind then writes bean's fields into those
 * views on each bind and makes a row click hand bean to block.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.wd.WDItem
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.multitype_search_home_wd_item)
abstract class SWDItemView : EpoxyModelWithHolder<SWDItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: WDItem

    @EpoxyAttribute
    lateinit var block: (WDItem) -> Unit
    override fun bind(holder: Holder) {
        // With no bean set, the recycled views keep whatever an earlier item left in them.
        if (::bean.isInitialized) {
            // bean and block are read when the click happens, not when bind runs.
            holder.itemViews.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            // A null backColor restores the layout's own background. Color.parseColor
            // throws IllegalArgumentException on an unparseable string.
            val backColor = bean.backColor
            if (backColor != null) {
                holder.mCLayout.setBackgroundColor(Color.parseColor(backColor))
            } else {
                // newDrawable gives this row a fresh drawable from the saved state, which undoes a
                // color that an earlier item set on the recycled view.
                holder.mCLayout.background = holder.defaultBackground?.newDrawable()
            }
            holder.mTvScanNum.isSelected = true
            holder.mIvHead.loadRound(bean.iconURL, 5.dp)
            holder.mTvTitle.text = bean.subName
            holder.mTvScanNum.text = bean.resume
            // For example, an orderCount of 12 shows as "12人参与".
            holder.mTvCanYuNum.text = bean.orderCount.toString() + "人参与"
            // Only the exact string "1" shows the state icon; null or any other value hides it.
            holder.mIvState.visibility =
                if (TextUtils.equals("1", bean.isFeature)) View.VISIBLE else View.GONE
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvCanYuNum: MyTextView
        lateinit var mIvHead: MyImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mIvState: MyImageView
        lateinit var mCLayout: ConstraintLayout
        var defaultBackground: Drawable.ConstantState? = null
        override fun bindView(itemView: View) {
            this.itemViews = itemView
            mTvCanYuNum = itemView.findViewById(R.id.mTvCanYuNum)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mCLayout = itemView.findViewById(R.id.ct_all)
            // This is read before any bind can set a color, so it holds the layout's own
            // background, or null when there is none.
            defaultBackground = mCLayout.background?.constantState
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
        }
    }
}
