/*
 * Epoxy model that lays out a list of tags as clickable text views in a FlowLayout. Each bind
 * clears the layout and builds one view per TagsItemBean, sized in dp converted to px. Each view's
 * click passes its own tag to block.
 */
package com.alnebex.app.epoxy.view.term

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TagsItemBean
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout

/**
 * 相关标签：每个标签一个文字，点击回调 block
 */
@EpoxyModelClass(layout = R.layout.epoxy_tag_more_view)
abstract class TagMoreView : EpoxyModelWithHolder<TagMoreView.Holder>() {
    @EpoxyAttribute
    var list: List<TagsItemBean>? = null

    @EpoxyAttribute
    lateinit var block: (TagsItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Views from the previous bind are removed first, or tags would pile up on a reused
        // holder.
        holder.mFlowLayout.removeAllViews()
        // density converts dp to px. At density 3.0, the 10 dp side padding becomes 30 px, the 4
        // dp vertical padding 12 px and the 8 dp margins 24 px.
        val density = holder.mFlowLayout.resources.displayMetrics.density
        // A null or empty list leaves the layout empty.
        list?.forEach { tag ->
            val tv = MyTextView(holder.mFlowLayout.context)
            tv.text = tag.name
            tv.textSize = 12f
            tv.setTextColor(Color.parseColor("#7049f3"))
            tv.setPadding((10 * density).toInt(), (4 * density).toInt(), (10 * density).toInt(), (4 * density).toInt())
            tv.setOnClickListener { if (this::block.isInitialized) block(tag) }
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only the right and bottom margins are set, which gives the gap between tags and
            // between wrapped rows.
            lp.setMargins(0, 0, (8 * density).toInt(), (8 * density).toInt())
            holder.mFlowLayout.addView(tv, lp)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mFlowLayout: FlowLayout
        override fun bindView(itemView: View) {
            mFlowLayout = itemView.findViewById(R.id.mFlowLayout)
        }
    }
}
