/*
 * Epoxy list model that shows one HeadNav2 entry: an image, an optional hot badge, and title and
 * content text. Taps on the whole row go to a caller-supplied block. Epoxy calls Holder.bindView
 * once to look up the child views, then bind fills them from bean.
 */
package com.alnebex.app.epoxy.view.study

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.study.HeadNav2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible

@EpoxyModelClass(layout = R.layout.item_study_top_2)
abstract class StudyTop2View : EpoxyModelWithHolder<StudyTop2View.Holder>() {
    @EpoxyAttribute
    lateinit var bean: HeadNav2

    @EpoxyAttribute
    lateinit var block: (p0: HeadNav2) -> Unit
    override fun bind(holder: StudyTop2View.Holder) {
        super.bind(holder)
        // If bean was never assigned, the holder is left untouched, so a recycled view keeps
        // whatever an earlier binding put in it.
        if (!this::bean.isInitialized) {
            return
        }
        // An exception in any step below ends the binding quietly, leaving the later views and the
        // click listener unset for this pass.
        try {
            holder.iv6.loadNormal(bean.img)
            // The badge is shown only for a non-null, non-empty hot_pic; otherwise it is GONE, so
            // it takes no layout space.
            if (!bean.hot_pic.isNullOrEmpty()) {
                holder.ivIconC1.visible()
                holder.ivIconC1.loadNormal(bean.hot_pic)
            } else {
                holder.ivIconC1.visibility = View.GONE
            }

            holder.tvTitleC1.text = bean.title
            holder.tvCountC1.text = bean.content

            // A tap anywhere on the row passes this model's bean to block.
            holder.itemView.singleClickListener {
                block.invoke(bean)
            }
        } catch (e: Exception) {
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var iv6: ImageView
        lateinit var ivIconC1: ImageView
        lateinit var tvTitleC1: TextView
        lateinit var tvCountC1: TextView

        /**
         * Resolves the child views by id once per inflated layout; bind reads these fields, so
         * they must be set before it runs.
         */
        override fun bindView(itemView: View) {
            iv6 = itemView.findViewById(R.id.iv6)
            ivIconC1 = itemView.findViewById(R.id.ivIconC1)
            tvTitleC1 = itemView.findViewById(R.id.tvTitleC1)
            tvCountC1 = itemView.findViewById(R.id.tvCountC1)
            this.itemView = itemView
        }
    }
}
