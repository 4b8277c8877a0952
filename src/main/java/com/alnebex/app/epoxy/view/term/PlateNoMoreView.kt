/*
 * Shows one line of text at the end of a term list, using the default hint unless the caller sets
 * contentStr.
 */
package com.alnebex.app.epoxy.view.term

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_plate_no_more_view)
abstract class PlateNoMoreView : EpoxyModelWithHolder<PlateNoMoreView.Holder>() {
    @EpoxyAttribute
    var contentStr = "长按可记录该用户的起卦，左滑可编辑删除"


    override fun bind(holder: Holder) {
        // The safe call skips setting the text when the layout has no mTvStr view.
        holder.mTvStr?.setText(contentStr)
    }

    class Holder : EpoxyHolder() {
        var mTvStr: MyTextView? = null
        override fun bindView(itemView: View) {
            mTvStr = itemView.findViewById(R.id.mTvStr)
        }
    }
}
