/*
 * Epoxy model for an empty-state row with optional text. bind writes text into the view the Holder
 * found, but only when text was assigned.
 */
package com.alnebex.app.epoxy.view

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_empty_data_view_coupon)
abstract class EmptyDataViewCoupon : EpoxyModelWithHolder<EmptyDataViewCoupon.Holder>() {
    @EpoxyAttribute
    lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reading an unassigned lateinit throws, so this check leaves the layout's own text in
        // place when the model is built without text.
        if (this::text.isInitialized){
            holder.tv.setText(text)
        }
    }

    class Holder : EpoxyHolder() {

        lateinit var tv: MyTextView

        @SuppressLint("SetTextI18n")
        override fun bindView(itemView: View) {
            this.tv = itemView.findViewById(R.id.tv)
        }
    }
}
