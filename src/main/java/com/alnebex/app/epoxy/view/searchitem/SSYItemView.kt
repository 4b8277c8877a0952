/*
 * Shows a `SearchItem` title as a tag with a white rounded-rectangle background. The outline and
 * the text share one colour drawn at random from a fixed list. Epoxy supplies the attributes,
 * `Holder` caches the text view, and `bind` builds a fresh drawable and attaches the click
 * callback.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.layout_item_search_sy)
abstract class SSYItemView : EpoxyModelWithHolder<SSYItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: SearchItem
    @EpoxyAttribute
    lateinit var keyWord: String
    @EpoxyAttribute
    lateinit var block: (SearchItem) -> Unit
    /**
     * Six entries, matching the `0..5` range used to pick from it.
     */
    private val colorList = arrayOf("#4F90EA", "#FF6060", "#FCA000", "#7C7C7E", "#BA79FF", "#639A71")

    override fun bind(holder: Holder) {
        // Nothing is bound until `bean` is set, and the callback runs only if `block` is set too.
        if (this::bean.isInitialized) {
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mTvType.text = bean.title
            // A new drawable is made on each bind, so rows never share one background instance.
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(Color.WHITE)
            // Random outline and text colour for each tag
            val color = colorList[(0..5).random()]
            // One parsed colour is used for both the stroke and the text so the two always match.
            shape.setStroke(0.5.getDp(), Color.parseColor(color))
            shape.cornerRadius = 2.getDp().toFloat()
            holder.mTvType.background = shape
            holder.mTvType.setTextColor(Color.parseColor(color))

        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvType: AppCompatTextView
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvType = itemView.findViewById(R.id.mTvType)
        }
    }

}
