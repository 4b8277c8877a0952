package com.alnebex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

/**
 * 空内容布局
 */
@EpoxyModelClass(layout = R.layout.item_empty_nomore_view)
abstract class NoMoreViewCoupon : EpoxyModelWithHolder<NoMoreViewCoupon.Holder>() {

    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The listener is set on each bind and reads this model's block at click time. A click
        // before block is assigned does nothing.
        holder.rootView.singleClickListener {
            if (this@NoMoreViewCoupon::block.isInitialized)
                block()
        }
    }

    /**
     * Inner holder for the root view.
     */
    inner class Holder : EpoxyHolder(){
        lateinit var rootView: View
        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.rootView)
        }

    }

}
