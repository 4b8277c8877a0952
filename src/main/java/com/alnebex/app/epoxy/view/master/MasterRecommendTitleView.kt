/*
 * Renders a section title row that shows strTitle. Tapping the right-hand layout passes the title
 * to block. strTitle must be set before bind runs, and block must be set before the first tap, or
 * the lateinit access throws.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View

import cn.smssdk.gui.R

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = com.alnebex.app.R.layout.em_master_recommend_title)
abstract class MasterRecommendTitleView:EpoxyModelWithHolder<MasterRecommendTitleView.Holder>() {
    @EpoxyAttribute
    lateinit var strTitle: String
    @EpoxyAttribute
    lateinit var block:((title:String)->Unit)

    override fun bind(holder: Holder) {
        holder.apply {
            tvTitle.text = strTitle
            llRight.setOnClickListener {
                // The title is read when the tap happens, not when bind runs.
                block.invoke(strTitle)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var tvTitle: MyTextView
        lateinit var llRight:MyLinearLayout
        override fun bindView(itemView: View) {
            // tv_title resolves through the imported cn.smssdk.gui.R, while ll_right uses the
            // app's R.
            tvTitle = itemView.findViewById(R.id.tv_title)
            llRight=itemView.findViewById(com.alnebex.app.R.id.ll_right)
        }
    }
}
