/*
 * Epoxy model that only inflates a fixed menu layout. bind sets no data and the holder keeps only
 * the root view, so everything it shows comes from the layout itself.
 */
package com.alnebex.app.epoxy.view.qa

import com.alnebex.app.R
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.epoxy_question_center_menu_view)
abstract class QuestionCenterMenuView : EpoxyModelWithHolder<QuestionCenterMenuView.Holder>() {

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
