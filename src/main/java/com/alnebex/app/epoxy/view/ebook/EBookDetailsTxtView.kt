/*
 * Epoxy model that shows one string in a single text view. Holder finds that view when the layout
 * is inflated, and bind then copies bean into it.
 */
package com.alnebex.app.epoxy.view.ebook

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_e_book_details_txt_view)
abstract class EBookDetailsTxtView : EpoxyModelWithHolder<EBookDetailsTxtView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, the text is left unchanged, so a recycled view keeps its earlier
        // text.
        if (::bean.isInitialized) {
            holder.mTvBookJingle.text = bean
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvBookJingle: MyTextView
        override fun bindView(itemView: View) {
            mTvBookJingle = itemView.findViewById(R.id.mTvBookJingle)
        }
    }
    
}
