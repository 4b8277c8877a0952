/*
 * Binds one search result row from a SearchItem. bind fills the image, the title, the name and the
 * two count texts, and makes a tap anywhere on the row call block. When keyWord is not empty, bind
 * hands the title view to UiUtils to highlight it. The holder looks up the child views once per
 * item view, so bind only copies data into them.
 */
package com.alnebex.app.epoxy.view.searchitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_sbd_view)
abstract class SBDtemView : EpoxyModelWithHolder<SBDtemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: SearchItem

    @EpoxyAttribute
    lateinit var block: (SearchItem) -> Unit

    @EpoxyAttribute
    lateinit var keyWord: String

    override fun bind(holder: Holder) {
        // Without a bean the row is left as it was, with no click handler set and no text changed.
        if (!::bean.isInitialized)
            return
        holder.itemViews.singleClickListener {
            // This is checked at tap time. A model without block still renders, but it ignores
            // taps.
            if (::block.isInitialized)
                block.invoke(bean)
        }
        holder.miv.loadRoundLi(bean.img)
        holder.mTvTitle.setText(bean.title)
        holder.mTvName.setText(bean.name)
        holder.mTvRD.setText(bean.view)
        holder.mTvSC.setText(bean.collect)
        // highlightText receives the title view after its text has already been set from
        // bean.title above.
        if (keyWord.isNotEmpty()) {
            val uiUtils= UiUtils()
            uiUtils.highlightText(holder.mTvTitle,keyWord)
        } else {
            holder.mTvTitle.setText(bean.title)
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvName: MyTextView
        lateinit var mTvTitle: TextView
        lateinit var mTvRD:MyTextView
        lateinit var mTvSC:MyTextView
        lateinit var miv:ImageView

        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvName = itemView.findViewById(R.id.mTvName)
            // This id comes from a different package's R class than the other lookups in this
            // holder.
            mTvTitle = itemView.findViewById(cn.smssdk.gui.R.id.tv_title)
            mTvRD= itemView.findViewById(R.id.mTvRead)
            mTvSC=itemView.findViewById(R.id.mTvSc)
            miv=itemView.findViewById(R.id.iv_iamge)
        }

    }

}
