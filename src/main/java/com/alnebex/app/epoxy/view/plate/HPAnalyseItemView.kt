/*
 * Epoxy row model that shows one analysis entry: a title, two content lines and an analysis text,
 * all read from the bound HPAnalyseItemBean. Epoxy calls Holder.bindView once per holder to look
 * up the four text views, and bind then fills them each time the row is shown. The bean's title
 * decides how the two content lines are formatted.
 */
package com.alnebex.app.epoxy.view.plate

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPAnalyseItemBean
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_hp_analyse_item_view)
abstract class HPAnalyseItemView : EpoxyModelWithHolder<HPAnalyseItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPAnalyseItemBean

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        // If bean was never set, bind changes nothing, so a recycled holder keeps the text from
        // its previous row.
        if (::bean.isInitialized) {
            holder.mTvTitle.text = bean.title
            // Titles must match exactly: the first two listed use textAndColor, the third uses
            // endTextAllColor, and any other title falls through to plain text.
            when (bean.title) {
                "\u65e5\u5143", "\u592b\u59bb\u5bab" -> {
                    holder.mTvContent1.textAndColor(bean.content1)
                    holder.mTvContent2.textAndColor(bean.content2)
                }

                "\u5e74\u67f1\u7eb3\u97f3" -> {
                    holder.mTvContent1.endTextAllColor(bean.content1)
                    holder.mTvContent2.endTextAllColor(bean.content2)
                }

                else -> {
                    // The color is set explicitly because a recycled holder may carry a color from
                    // an earlier bind.
                    holder.mTvContent1.setTextColor(Color.BLACK)
                    holder.mTvContent2.setTextColor(Color.BLACK)
                    holder.mTvContent1.text = bean.content1
                    holder.mTvContent2.text = bean.content2
                }
            }
            // The analysis text is set the same way whatever the title.
            holder.mTvContent3.text = bean.analyse
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent1: MyTextView
        lateinit var mTvContent2: MyTextView
        lateinit var mTvContent3: MyTextView
        /**
         * Views are looked up once here so that each later bind reuses them without searching the
         * layout again.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent1 = itemView.findViewById(R.id.mTvContent1)
            mTvContent2 = itemView.findViewById(R.id.mTvContent2)
            mTvContent3 = itemView.findViewById(R.id.mTvContent3)
            itemViews = itemView
        }

    }

}
