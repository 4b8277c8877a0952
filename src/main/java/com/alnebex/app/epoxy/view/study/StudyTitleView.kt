/*
 * Epoxy row model for a section header that shows a title and an optional right-side "all courses"
 * link. bind sets the title and the link text, attaches the click callback and shows or hides the
 * link depending on showRight.
 */
package com.alnebex.app.epoxy.view.study

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

//课程item标题
@EpoxyModelClass(layout = R.layout.epoxy_study_title_view)
abstract class StudyTitleView : EpoxyModelWithHolder<StudyTitleView.Holder>() {

    @EpoxyAttribute
    lateinit var strTitle: String

    /**
     * Only exactly 1 shows the right-side link; null, 0 or any other value hides it.
     */
    @EpoxyAttribute
    var showRight: Int? = 1

    @EpoxyAttribute
    lateinit var block: (bean: Int) -> Unit

    override fun bind(holder: Holder) {
        holder.tvTitle.text = strTitle
        // The callback always receives the constant 4, whatever the title of the row.
        holder.llRight.setOnClickListener {
            block(4)
        }
        holder.tvAll.text = "全部课程"
        if (showRight == null || showRight != 1) {
            holder.llRight.gone()
        } else {
            holder.llRight.visible()
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var tvTitle: MyTextView
        lateinit var llRight: MyLinearLayout
        lateinit var tvAll: MyTextView

        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(R.id.tv_title)
            llRight = itemView.findViewById(R.id.ll_right)
            tvAll = itemView.findViewById(R.id.tvAll)
        }
    }
}
