/*
 * An Epoxy model that inflates the fragment_qa layout as a list item; its Holder caches no views
 * and bind adds nothing to the base behaviour.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R

@EpoxyModelClass(layout = R.layout.fragment_qa)
abstract class QATopView: EpoxyModelWithHolder<QATopView.Holder>() {

    class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

    }
}
