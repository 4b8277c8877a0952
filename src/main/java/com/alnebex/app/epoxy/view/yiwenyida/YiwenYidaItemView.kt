/*
 * Shows one WDItem as a clickable card in an Epoxy list. The holder looks up its child views once
 * and keeps the container's starting background, then bind fills text, icon, background and
 * feature markers from the bean on every bind. bind changes nothing when bean is unset, and a
 * click reaches block only if block has been set.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.wd.WDItem
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * Epoxy model for a single question-and-answer item
 */
@EpoxyModelClass(layout = R.layout.epoxy_yiwen_yida_item_view)
abstract class YiwenYidaItemView : EpoxyModelWithHolder<YiwenYidaItemView.Holder>() {
    @EpoxyAttribute
     lateinit var bean: WDItem
    @EpoxyAttribute
     lateinit var block: (WDItem) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized){
            // The listener is set again on every bind, so a recycled view reports the bean it
            // shows now, not the one it showed before.
            holder.itemViews.singleClickListener { if (::block.isInitialized) block.invoke(bean) }
           // Color.parseColor throws on a malformed string; a null color restores the layout's
           // default background.
           if (null != bean.backColor) holder.mCLayout.setBackgroundColor(Color.parseColor(bean.backColor))
           else holder.mCLayout.background = holder.defaultBg?.newDrawable()

            holder.mTvScanNum.isSelected=true

            holder.mIvHead.loadRound(bean.iconURL,getDp(5))
            holder.mTvTitle.text = bean.subName
            holder.mTvScanNum.text = bean.resume
            // For an orderCount of 12 this reads "12人参与"; mTvCanYuNumHot gets the same text, but
            // bind never changes its visibility.
            holder.mTvCanYuNum.text = "${bean.orderCount}人参与"

            // The count and hot icon appear only when isFeature equals "1"; any other value,
            // including null, hides both.
            holder.mTvCanYuNum.visibility = if (TextUtils.equals("1", bean.isFeature)) View.VISIBLE else View.GONE
            holder.mTvCanYuNumHot.text = "${bean.orderCount}人参与"
            holder.mIvHot.visibility = if (TextUtils.equals("1", bean.isFeature)) View.VISIBLE else View.GONE
        }

    }

    inner class Holder: EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvScanNum: MyTextView
        lateinit var mCLayout: ConstraintLayout
        lateinit var mTvCanYuNum: MyTextView
        lateinit var mTvCanYuNumHot: MyTextView
        lateinit var mIvHead: MyImageView  //头像
        lateinit var mIvHot: ImageView
        lateinit var llHot:LinearLayout
        lateinit var mTvTitle: MyTextView
        /**
         * The layout's shared background state, kept so each bind without a backColor gets a fresh
         * copy through newDrawable.
         */
        var defaultBg: Drawable.ConstantState? = null

        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvCanYuNum=itemView.findViewById(R.id.mTvCanYuNum)
            mIvHead=itemView.findViewById(R.id.mIvHead)

            mIvHot=itemView.findViewById(R.id.hot)
            mTvTitle=itemView.findViewById(R.id.mTvTitle)

            mCLayout =itemView.findViewById(R.id.ct_all)
            // Read here because bind may later swap the background for a solid color.
            defaultBg = mCLayout.background?.constantState
            mTvScanNum=itemView.findViewById(R.id.mTvScanNum)

            mTvCanYuNumHot=itemView.findViewById(R.id.mTvCanYuNumHot)
            llHot=itemView.findViewById(R.id.llHot)

        }

    }
}
