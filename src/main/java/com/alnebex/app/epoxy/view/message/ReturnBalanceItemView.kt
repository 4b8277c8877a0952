/*
 * Shows the return-balance button and forwards its taps to retrunBalanceClick; there is no data to
 * bind.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 退回余额的入口，点击回调 retrunBalanceClick
 */
@EpoxyModelClass(layout = R.layout.epoxy_return_balance_item_view)
abstract class ReturnBalanceItemView : EpoxyModelWithHolder<ReturnBalanceItemView.Holder>() {
    @EpoxyAttribute
    lateinit var retrunBalanceClick: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Set on every bind; while the callback is unset a tap does nothing.
        holder.mTvReturn.setOnClickListener {
            if (this::retrunBalanceClick.isInitialized) retrunBalanceClick()
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvReturn: MyTextView
        override fun bindView(itemView: View) {
            mTvReturn = itemView.findViewById(R.id.mTvReturn)
        }
    }
}
