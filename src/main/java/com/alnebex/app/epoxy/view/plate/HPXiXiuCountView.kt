/*
 * Epoxy row model that shows a Content item's title as its name and its detail as its count. A
 * ShapeBlurView overlay lies on top, and clicks on it run block. The holder looks up the three
 * views once in bindView, and bind fills them for each row.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.Content
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.epoxy_hp_xi_xiu_count_view)
abstract class HPXiXiuCountView : EpoxyModelWithHolder<HPXiXiuCountView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: Content

    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            // An exception thrown by any step here ends the bind quietly, so the steps after it
            // keep the values from the view's last bind.
            try {
                holder.mTvName.text = bean.title
                holder.mTvCount.text = bean.detail

                // The overlay covers items that are not free
                holder.mOverlay.visibility =
                    if (TextUtils.equals("0", bean.isFree)) View.VISIBLE else View.GONE

                // TextUtils.equals returns false for a null isFree, so null or any value other
                // than "0" hides the overlay. A hidden (GONE) view gets no touches, so only items
                // whose isFree is "0" react to this listener.
                holder.mOverlay.singleClickListener { block() }
            } catch (e: Exception) {

            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvName: TextView
        lateinit var mTvCount: TextView
        lateinit var mOverlay: ShapeBlurView

        override fun bindView(itemView: View) {
            mTvName = itemView.findViewById(R.id.tvName)
            mTvCount = itemView.findViewById(R.id.tvCount)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            itemViews = itemView
        }
    }
}
