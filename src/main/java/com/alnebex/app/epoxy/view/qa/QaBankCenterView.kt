/*
 * Epoxy model for the middle bar of a question bank detail. It shows the current term's name, and
 * a tap on mTvSwitch calls block, which takes no argument.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.view.MyTextView

/**
 * 题库详情中间：当前栏目名和“切换”，点击切换回调 block
 */
@EpoxyModelClass(layout = R.layout.epoxy_qa_bank_center_view)
abstract class QaBankCenterView : EpoxyModelWithHolder<QaBankCenterView.Holder>() {
    @EpoxyAttribute
    var bean: TermItemBean? = null

    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // name wins when it is non-null, otherwise TermName is used. For example, name null and
        // TermName "X" shows "X". A null bean sets null text, which leaves the view empty.
        holder.mTvTermName.text = bean?.name ?: bean?.TermName
        // The listener is attached even when bean is null.
        holder.mTvSwitch.setOnClickListener { if (this::block.isInitialized) block() }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvTermName: MyTextView
        lateinit var mTvSwitch: MyTextView
        override fun bindView(itemView: View) {
            mTvTermName = itemView.findViewById(R.id.mTvTermName)
            mTvSwitch = itemView.findViewById(R.id.mTvSwitch)
        }
    }
}
