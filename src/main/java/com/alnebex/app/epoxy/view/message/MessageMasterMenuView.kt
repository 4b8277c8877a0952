/*
 * An Epoxy row that puts one string into the mTvCenter text view. The Holder keeps the item's root
 * view and the text view, both found in bindView. bind writes str only when it has been set.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_msg_master_menu_list)
abstract class MessageMasterMenuView : EpoxyModelWithHolder<MessageMasterMenuView.Holder>() {
    @EpoxyAttribute
    lateinit var str: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::str.isInitialized) {
            holder.mTvCenter.text = str
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var mTvCenter: MyTextView
        override fun bindView(itemView: View) {
            viewItem = itemView
            mTvCenter = itemView.findViewById(R.id.mTvCenter)
        }
    }
}
