/*
 * Another Epoxy model on the fragment_qa layout; its Holder keeps no view references and bind only
 * calls the base implementation.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R

@EpoxyModelClass(layout = R.layout.fragment_qa)
abstract class QATypeView : EpoxyModelWithHolder<QATypeView.Holder>() {

    class Holder : EpoxyHolder() {

        override fun bindView(itemView: View) {
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

    }

}
