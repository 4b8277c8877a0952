/*
 * Renders one `Hot` entry as a ranked row that shows its title, its view text and a rank badge.
 * Epoxy sets the `@EpoxyAttribute` fields on the model. `Holder.bindView` looks up the child views
 * once, and `bind` then fills them from `bean` and `index`. Ranks 1 to 3 get an image badge with
 * its own background, and every other rank shows its number as text. Tapping the row passes `bean`
 * to `block`.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.search.Hot
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible

@EpoxyModelClass(layout = R.layout.layout_item_srs)
abstract class SRSItemView : EpoxyModelWithHolder<SRSItemView.Holder>() {

    /**
     * `bind` does nothing until this is set, so an unset bean leaves the holder showing whatever
     * it held before.
     */
    @EpoxyAttribute
    lateinit var bean: Hot
    /**
     * Optional callback: if it is unset, taps are still caught by the listener but do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (Hot) -> Unit
    @EpoxyAttribute
    var index: Int? = 1

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            // Null fields become empty strings so a reused holder never keeps the previous row's
            // text.
            holder.mTvCount.text = bean.title ?: ""
            holder.mTvNo.text = bean.view ?: ""
            // Every branch sets both badge views' visibility and the background, because holders
            // are reused and a skipped setting would leave the previous row's state. For example,
            // index 2 shows image `rs2` on `shape_rspm_pm2`, while index 7 hides the image and
            // shows text "7" on `shape_rspm_pm_no`.
            when (index) {
                1 -> {
                    holder.mIvPm.visible()
                    holder.mTvPm.gone()
                    holder.mIvPm.setImageDrawable(ContextCompat.getDrawable(holder.itemViews.context,R.mipmap.rs1))
                    holder.mLl.setBackgroundResource(R.drawable.shape_rspm_pm1)
                }
                2 -> {
                    holder.mIvPm.visible()
                    holder.mTvPm.gone()
                    holder.mIvPm.setImageDrawable(ContextCompat.getDrawable( holder.itemViews.context,R.mipmap.rs2))
                    holder.mLl.setBackgroundResource(R.drawable.shape_rspm_pm2)
                }
                3 -> {
                    holder.mIvPm.visible()
                    holder.mTvPm.gone()
                    holder.mIvPm.setImageDrawable(ContextCompat.getDrawable( holder.itemViews.context,R.mipmap.rs3))
                    holder.mLl.setBackgroundResource(R.drawable.shape_rspm_pm3)
                }
                else -> {
                    holder.mIvPm.gone()
                    holder.mTvPm.visible()
                    holder.mTvPm.text = this.index.toString()
                    holder.mLl.setBackgroundResource(R.drawable.shape_rspm_pm_no)
                }
            }
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var mIvPm: ImageView
        lateinit var mTvPm: TextView
        lateinit var mTvCount: TextView
        lateinit var mTvNo: TextView

        lateinit var itemViews: View
        lateinit var mLl: LinearLayout
        /**
         * Runs once per inflated view, so `bind` reuses these cached references instead of
         * searching the tree each time.
         */
        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvPm = itemView.findViewById(R.id.iv_pm)
            mTvPm = itemView.findViewById(R.id.tv_pm)
            mTvCount = itemView.findViewById(R.id.tv_title)
            mTvNo = itemView.findViewById(R.id.tv_no)
            mLl = itemView.findViewById(R.id.ll_bg)
        }
    }

}
