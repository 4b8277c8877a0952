/*
 * Epoxy model for a title row. bind writes the title, a fixed label and a click handler onto the
 * views that Holder.bindView looked up, so bindView must run first. It then shows or hides the
 * right-hand group depending on showRight.
 */
package com.alnebex.app.epoxy.view

import android.annotation.SuppressLint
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

@EpoxyModelClass(layout = R.layout.item_common_black_title)
abstract class CommonBlackTitleView : EpoxyModelWithHolder<CommonBlackTitleView.Holder>() {
    @EpoxyAttribute
    lateinit var strTitle: String
    @EpoxyAttribute
    lateinit var block: (i: Int) -> Unit
    @EpoxyAttribute
    var showRight: Int? = 1
    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        holder.tvTitle.text = strTitle
        holder.llRight.setOnClickListener {
            block.invoke(4)
        }
        holder.tvAll.text = "全部课程"
        if (showRight == 1) {
            holder.llRight.visible()
        } else {
            holder.llRight.gone()
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var tvTitle: MyTextView
        lateinit var tvAll: MyTextView
        lateinit var llRight: MyLinearLayout

        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(cn.smssdk.gui.R.id.tv_title)
            llRight = itemView.findViewById(R.id.ll_right)
            tvAll = itemView.findViewById(R.id.tvAll)
        }
    }
}
