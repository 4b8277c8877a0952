/*
 * Epoxy row model for an empty plate placeholder: the whole row is clickable, and a click runs the
 * block lambda. The holder keeps only the root view.
 */
package com.alnebex.app.epoxy.view.plate

import com.alnebex.app.R
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.epoxy_hp_plate_empty_view)
abstract class HPPlateEmptyView : EpoxyModelWithHolder<HPPlateEmptyView.Holder>() {

    @EpoxyAttribute
    lateinit var block: () -> Unit


    /**
     * block is checked when the click happens, not at bind time, so a row bound without block
     * still shows, and clicking it does nothing.
     */
    override fun bind(holder: Holder) {
        holder.itemViews.singleClickListener {
            if (::block.isInitialized) {
                block.invoke()
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            itemViews = itemView
        }

    }
}
