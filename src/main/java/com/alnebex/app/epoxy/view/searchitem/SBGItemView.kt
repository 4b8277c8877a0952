/*
 * Binds one WDItem into a recycled list row through Epoxy. The Holder finds its child views once
 * per inflated layout in bindView, and bind later fills them from the bean each time the row is
 * shown. On each bind the row's click forwards the bean to the block callback, the container gets
 * either the item's own colour or the layout's starting background, and the icon, title, summary,
 * participant count and feature badge are set.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.annotation.SuppressLint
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
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.epoxy_sbg_item_view)
abstract class SBGItemView : EpoxyModelWithHolder<SBGItemView.Holder>() {

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View

        lateinit var mTvCanYuNum: MyTextView

        lateinit var mIvHead: MyImageView

        lateinit var mIvState: MyImageView

        lateinit var mTvTitle: MyTextView

        lateinit var mCLayout: ConstraintLayout

        /**
         * Captured in bindView, before any bind can set a colour, so it is the layout's own
         * background; a row recycled from a coloured item gets it back through newDrawable, which
         * builds a fresh drawable from this state.
         */
        var defaultBackground: Drawable.ConstantState? = null

        lateinit var mTvScanNum: MyTextView
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvCanYuNum = itemView.findViewById(R.id.mTvCanYuNum)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mCLayout = itemView.findViewById(R.id.ct_all)
            defaultBackground = mCLayout.background?.constantState
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
        }
    }

    @EpoxyAttribute
    lateinit var bean: WDItem

    @EpoxyAttribute
    lateinit var block: (item: WDItem) -> Unit

    /**
     * Nothing is bound until bean has been set. The click lambda checks block only when a click
     * happens, so if no block was given, a click does nothing.
     */
    override fun bind(holder: Holder) {
        if(::bean.isInitialized){
            singleClickListener(holder.itemViews){
                if(::block.isInitialized){
                    block(bean)
                }
            }
            // backColor must be in a form Color.parseColor accepts, such as "#RRGGBB"; any other
            // string throws IllegalArgumentException. A null one restores the layout's own
            // background.
            if(bean!!.backColor != null){
                holder.mCLayout.setBackgroundColor(Color.parseColor(bean!!.backColor))
            }else{
                holder.mCLayout.background = holder.defaultBackground?.newDrawable()
            }
            holder.mTvScanNum.isSelected = true
            holder.mIvHead.loadRound(bean.iconURL,getDp(5))
            holder.mTvTitle.text = bean!!.subName
            holder.mTvScanNum.text = bean!!.resume
            holder.mTvCanYuNum.text = "${bean!!.orderCount}人参与"
            // TextUtils.equals is true only when isFeature is exactly "1"; null or any other value
            // gives GONE, so the badge is hidden and takes no layout space.
            holder.mIvState.visibility = if(TextUtils.equals("1",bean.isFeature)){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }
}
