/*
 * Epoxy model for an empty-state row. bind copies contentStr, which falls back to a fixed default
 * message, into the text view the Holder found.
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

@EpoxyModelClass(layout = R.layout.epoxy_empty_data_view)
abstract class EmptyDataView : EpoxyModelWithHolder<EmptyDataView.Holder>() {
    @EpoxyAttribute
    var contentStr: String = "暂无数据"

    override fun bind(holder: Holder) {
        // The ?. skips the update when findViewById found no view, so a layout without that id
        // keeps its own text instead of crashing.
        holder.empty_content?.setText(contentStr)
    }

    class Holder : EpoxyHolder() {

        var empty_content: MyTextView? = null

        @SuppressLint("SetTextI18n")
        override fun bindView(itemView: View) {
            this.empty_content = itemView.findViewById(R.id.empty_content)
        }
    }
}
