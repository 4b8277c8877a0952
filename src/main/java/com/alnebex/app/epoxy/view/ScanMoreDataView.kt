/*
 * This model shows a TransBean's aValue as the text of mTvNext. A single click on that text passes
 * the bean to block. bind does nothing when bean is unset.
 */
package com.alnebex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_trans_msg)
abstract class ScanMoreDataView : EpoxyModelWithHolder<ScanMoreDataView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: TransBean

    @EpoxyAttribute
    lateinit var block: (TransBean) -> Unit


    override fun bind(holder: Holder) {
        if (::bean.isInitialized){
            holder.mTvNext.text = bean.aValue
            holder.mTvNext.singleClickListener {
                // block is checked when the click happens, so a click before it is assigned is
                // ignored.
                if (::block.isInitialized)
                    block(bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mTvNext: MyTextView

        override fun bindView(itemView: View) {
            this.mTvNext = itemView.findViewById(R.id.mTvNext)
        }
    }

}
