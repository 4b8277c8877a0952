/*
 * An Epoxy model for one community item, inflated from epoxy_community_item. It carries a bean and
 * a callback as Epoxy attributes, and its holder keeps the item's root view.
 */
package com.alnebex.app.epoxy.view.community

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CommunityItemBean

@EpoxyModelClass(layout = R.layout.epoxy_community_item)
abstract class CommunityItemView : EpoxyModelWithHolder<CommunityItemView.Holder>() {
    /**
     * This must be assigned before anything reads it, because it is lateinit and an early read
     * throws.
     */
    @EpoxyAttribute
    lateinit var bean: CommunityItemBean

    /**
     * Reading it before assignment throws.
     */
    @EpoxyAttribute
    lateinit var block: ((CommunityItemBean)-> Unit)

    override fun bind(holder: Holder) {

    }

    inner class Holder: EpoxyHolder(){
        /**
         * This is set only by bindView, so reading it before bindView has run throws.
         */
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            itemViews = itemView
        }
    }
}
