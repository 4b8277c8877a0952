/*
 * Binds one HPAnalyseInfoBean into an Epoxy row that holds a text block and a line chart fed from
 * lnscoreARR. Holder resolves the views once per inflated view, and bind refills them from the
 * bean on every display. When isFree equals "0", a blur overlay and a tappable content panel cover
 * the row, and tapping the panel hands the bean to the block callback.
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
import com.alnebex.app.entity.HPAnalyseInfoBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.PlateCharLnLayout
import com.alnebex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.epoxy_hp_analyse_item4_view)
abstract class HPAnalyseItem4View : EpoxyModelWithHolder<HPAnalyseItem4View.Holder>() {
    @EpoxyAttribute
    lateinit var bean: HPAnalyseInfoBean

    @EpoxyAttribute
    lateinit var block: (HPAnalyseInfoBean) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            bean.apply {
                holder.mTvContent.setTextColor(Color.BLACK)
                holder.mTvContent.text = content?.replace("\\n", "\n")
                holder.mPlateLnChar.setTitle("流年图（可左右滑动）", "年份")
                // Any exception while reading or plotting the scores is ignored, so the overlay
                // setup below still runs. A null or empty lnscoreARR skips updateLineData, so the
                // chart is not refreshed in this bind.
                try {
                    val lnscoreARR = bean.lnscoreARR
                    if (lnscoreARR != null && !lnscoreARR.isEmpty()) {
                        holder.mPlateLnChar.updateLineData(lnscoreARR, 1)
                    }
                } catch (e: Exception) {
                }

                // Both views are shown only when isFree is exactly "0"; a null isFree hides them.
                holder.mOverContent3.visibility =
                    if (TextUtils.equals("0", isFree)) View.VISIBLE else View.GONE
                holder.mOverlay.visibility =
                    if (!TextUtils.equals("0", isFree)) View.GONE else View.VISIBLE
                // Swallows clicks so they don't reach the views beneath the overlay
                holder.mOverlay.setOnClickListener {
                }
                holder.mOverContent3.singleClickListener {
                    // This check is needed because block is optional; if it was never set, the tap
                    // is ignored.
                    if (this@HPAnalyseItem4View::block.isInitialized) {
                        block.invoke(bean)
                    }
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvContent: MyTextView
        lateinit var mPlateLnChar: PlateCharLnLayout
        lateinit var mOverlay: ShapeBlurView
        lateinit var mOverContent3: MyLinearLayout

        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mPlateLnChar = itemView.findViewById(R.id.mPlateLnChar)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mOverContent3 = itemView.findViewById(R.id.mOverContent3)
            itemViews = itemView
        }
    }
}
