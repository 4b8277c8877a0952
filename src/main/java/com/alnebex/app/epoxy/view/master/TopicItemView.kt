/*
 * Epoxy model that renders one topic row from a TopicEntity. Holder.bindView runs when the row
 * view is created: it looks up the child views once and saves the container's original background.
 * bind then fills those views from bean on each use. Position flags choose the row's background,
 * and the saved background is restored when the entity has no color. A click passes the current
 * bean to the block callback.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicEntity
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * The layout must contain every id that Holder.bindView looks up, or findViewById returns null
 * into a non-null lateinit field.
 */
@EpoxyModelClass(layout = R.layout.epoxy_topic_item_view)
abstract class TopicItemView : EpoxyModelWithHolder<TopicItemView.Holder>() {

    /**
     * If this is never set, bind leaves the recycled views showing the previous item.
     */
    @EpoxyAttribute
    lateinit var bean: TopicEntity

    /**
     * Optional: when unset, clicks are swallowed without error.
     */
    @EpoxyAttribute
    lateinit var block: (TopicEntity) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            // A recycled holder may have been the last item: back to the layout's padding and height.
            holder.itemViews.setPadding(0, 0, 0, 0)
            holder.itemViews.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // First match wins, so a bean flagged both first and last gets only the first-item
            // shape. A null flag fails the == true test and falls through to the white background.
            when {
                bean.isFirstItem == true ->
                    holder.itemViews.setBackgroundResource(R.drawable.shape_master_recommend_first_item)
                bean.isLastItem == true -> {
                    holder.itemViews.setBackgroundResource(R.drawable.shape_master_recommend_last_item)
                    holder.itemViews.setPadding(0, 0, 0, 10.getDp())
                    holder.itemViews.layoutParams.height = 98.getDp()
                }
                else -> holder.itemViews.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // The listener reads the bean property when clicked, so it uses whatever bean this
            // model holds at that moment.
            holder.itemViews.singleClickListener {
                if (::block.isInitialized)
                    block(bean)
            }
            // The color string must be one Color.parseColor accepts, such as "#RRGGBB", or it
            // throws IllegalArgumentException. When it is null, the layout's own background is
            // restored.
            val backColor = bean.backColor
            if (backColor != null) {
                holder.mCLayout.setBackgroundColor(Color.parseColor(backColor))
            } else {
                // newDrawable gives each bind its own instance, so changes to one row's drawable
                // do not leak into others.
                holder.mCLayout.background = holder.defaultBackground?.newDrawable()
            }
            holder.mTvScanNum.isSelected = true
            holder.mIvHead.loadRound(bean.iconURL, 5.getDp())
            holder.mTvTitle.text = bean.subName
            holder.mTvScanNum.text = bean.resume
            holder.mTvCanYuNum.text = "${bean.orderCount}人参与"
            // Shown only for the exact string "1". TextUtils.equals accepts null, so a null
            // isFeature hides the icon.
            holder.mIvState.visibility =
                if (TextUtils.equals("1", bean.isFeature)) View.VISIBLE else View.GONE
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mTvCanYuNum: MyTextView
        lateinit var mIvState: MyImageView
        lateinit var mCLayout: ConstraintLayout
        /**
         * Null when the layout gives ct_all no background, and then bind leaves it without one.
         */
        var defaultBackground: Drawable.ConstantState? = null

        override fun bindView(itemView: View) {
            this.itemViews = itemView
            mTvCanYuNum = itemView.findViewById(R.id.mTvCanYuNum)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mCLayout = itemView.findViewById(R.id.ct_all)
            // Read right after the lookup, before any bind changes the background, so it holds the
            // layout's own drawable.
            defaultBackground = mCLayout.background?.constantState
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
        }
    }

}
