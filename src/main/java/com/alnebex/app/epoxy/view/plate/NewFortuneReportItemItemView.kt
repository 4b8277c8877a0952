/*
 * Renders one fortune report entry as an Epoxy list row. bind fills the text, attaches a click
 * handler, picks a background pair from selectIndex and shows the bottom layout only for the last
 * entry. Holder finds the child views once per inflated view, so bind reads cached references
 * instead of searching the view tree.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.FortuneReportItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.epoxy_new_fortune_report_item_item_view)
abstract class NewFortuneReportItemItemView : EpoxyModelWithHolder<NewFortuneReportItemItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: FortuneReportItemBean

    /**
     * DoNotHash keeps this lambda out of the model's equals and hashCode, so passing a new lambda
     * instance alone does not make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (FortuneReportItemBean) -> Unit

    /**
     * Background style of the item, 1 to 4; other values leave the background unchanged.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    override fun bind(holder: Holder) {
        // With no bean set, bind returns before touching any view.
        if (!this::bean.isInitialized) {
            return
        }
        holder.mTvContent.text = bean.content
        // The handler calls block only when isFree equals the string "0". TextUtils.equals returns
        // false for a null isFree, so "1" or null do nothing.
        holder.itemViews.singleClickListener {
            if (TextUtils.equals("0", bean.isFree)) {
                if (this::block.isInitialized) block(bean)
            }
        }
        // Each style sets a matching pair of drawables, one for the text and one for the bottom
        // layout.
        when(selectIndex){
            1->{
                holder.mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_1_bg)
                holder.mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_1_bg)
            }
            2->{
                holder.mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_2_bg)
                holder.mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_2_bg)
            }
            3->{
                holder.mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_3_bg)
                holder.mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_3_bg)
            }
            4->{
                holder.mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_4_bg)
                holder.mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_4_bg)
            }
        }
        // Visibility is set on every bind, so a recycled row does not keep the previous entry's
        // state.
        holder.mBotLayout.isVisible = bean.isLast

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView
        lateinit var mBotLayout: View
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mIvOverIcon = itemView.findViewById(R.id.mIvOverIcon)
            mBotLayout = itemView.findViewById(R.id.mBotLayout)
            itemViews = itemView
        }

    }
}
