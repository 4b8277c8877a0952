/*
 * Puts its one attribute, str, into the mTvAlert text view of layout_series_center_menu_custom;
 * the holder finds that view once in bindView, and bind sets the text from it.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_series_center_menu_custom)
abstract class SeriesCenterMenuView: EpoxyModelWithHolder<SeriesCenterMenuView.Holder>() {
    @EpoxyAttribute
    lateinit var str: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If str was never set, the view keeps whatever text it had before.
        if(this::str.isInitialized){
            holder.mTvAlert.setText(str)
        }
    }
    class Holder : EpoxyHolder() {
        lateinit var mTvAlert: MyTextView

        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mTvAlert = itemView.findViewById(R.id.mTvAlert)
            this.itemView = itemView
        }
    }
}
