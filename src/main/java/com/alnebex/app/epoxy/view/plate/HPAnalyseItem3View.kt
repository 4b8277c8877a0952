/*
 * Binds one HPTypeContentBean into an Epoxy row inflated from epoxy_hp_analyse_item3_view. Holder
 * looks up the title, content, blur overlay and icon views once per inflated view, and bind
 * refills them from the bean each time the row is shown. When isFree equals "0", the overlay and
 * icon are shown, and tapping the icon passes the bean to the block callback.
 */
package com.alnebex.app.epoxy.view.plate

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPTypeContentBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.epoxy_hp_analyse_item3_view)
abstract class HPAnalyseItem3View : EpoxyModelWithHolder<HPAnalyseItem3View.Holder>() {
    @EpoxyAttribute
    lateinit var bean: HPTypeContentBean

    @EpoxyAttribute
    lateinit var block: (HPTypeContentBean) -> Unit

    override fun bind(holder: Holder) {
        // If the bean was never set, the whole row is skipped and its views are left as they were.
        if (this::bean.isInitialized) {
            bean.apply {
                holder.mTvTitle.text = "分析报告"
                holder.mTvContent.setTextColor(Color.BLACK)
                // Turns literal backslash-n pairs in the text into real line breaks; a null
                // content gives null text.
                holder.mTvContent.text = content?.replace("\\n", "\n")
                // TextUtils.equals treats a null isFree as not "0", so in that case both the
                // overlay and the icon stay hidden.
                holder.mOverlay.visibility =
                    if (TextUtils.equals("0", bean.isFree)) View.VISIBLE else View.GONE
                holder.mIvOverIcon.visibility =
                    if (!TextUtils.equals("0", bean.isFree)) View.GONE else View.VISIBLE
                holder.mIvOverIcon.singleClickListener {
                    // The callback is optional; if it was never set, the tap does nothing.
                    if (this@HPAnalyseItem3View::block.isInitialized) {
                        block.invoke(bean)
                    }
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mIvOverIcon = itemView.findViewById(R.id.mIvOverIcon)
            itemViews = itemView
        }
    }
}
