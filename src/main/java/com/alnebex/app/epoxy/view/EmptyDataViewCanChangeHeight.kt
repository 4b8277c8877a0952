/*
 * Epoxy model for an empty-state row with an adjustable top gap. bind applies paddingTop to the
 * root layout the Holder found and keeps a fixed bottom padding.
 */
package com.alnebex.app.epoxy.view

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.dp
import com.alnebex.app.view.MyLinearLayout

@EpoxyModelClass(layout = R.layout.epoxy_empty_data_view_can_change_height)
abstract class EmptyDataViewCanChangeHeight : EpoxyModelWithHolder<EmptyDataViewCanChangeHeight.Holder>() {
    @EpoxyAttribute
    var paddingTop = 20.dp

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Left and right are set to 0 on every bind, which replaces any horizontal padding the
        // layout declared.
        holder.rootView.setPadding(0, paddingTop, 0, 20.dp)
    }

    class Holder : EpoxyHolder() {

        lateinit var rootView: MyLinearLayout

        @SuppressLint("SetTextI18n")
        override fun bindView(itemView: View) {
            this.rootView = itemView.findViewById(R.id.rootView)
        }
    }
}
