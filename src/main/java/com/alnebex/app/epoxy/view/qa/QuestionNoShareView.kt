/*
 * Epoxy model for the epoxy_no_share_qa layout with no attributes: bind only calls the parent, and
 * the holder keeps just the root view, so the layout shows only its fixed content.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R

@EpoxyModelClass(layout = R.layout.epoxy_no_share_qa)
abstract class QuestionNoShareView: EpoxyModelWithHolder<QuestionNoShareView.Holder>() {
    override fun bind(holder: Holder) {
        super.bind(holder)
    }

    class Holder : EpoxyHolder() {

        lateinit var itemView: View

        override fun bindView(itemView: View) {

            this.itemView = itemView
        }
    }
}
