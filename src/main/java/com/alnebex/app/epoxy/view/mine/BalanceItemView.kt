/*
 * Shows one balance record with its description, its time and a signed, colored amount.
 */
package com.alnebex.app.epoxy.view.mine

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.view.MyTextView

/**
 * 余额明细的一条：说明、时间、金额（收入绿色带 +，支出红色带 -）
 */
@EpoxyModelClass(layout = R.layout.epoxy_balance_item_view)
abstract class BalanceItemView : EpoxyModelWithHolder<BalanceItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BalanceItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        holder.mTvTitle.text = bean.description
        holder.mTvTime.text = bean.CreateTime
        // A null amount is treated as "0" and shown as "+0".
        val amount = bean.amount ?: "0"
        // The sign is read from the text alone: "-20" stays "-20" in red, while "20" becomes "+20"
        // in green.
        if (amount.startsWith("-")) {
            holder.mTvAmount.text = amount
            holder.mTvAmount.setTextColor(Color.parseColor("#E7271B"))
        } else {
            holder.mTvAmount.text = "+$amount"
            holder.mTvAmount.setTextColor(Color.parseColor("#2DB84D"))
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvAmount: MyTextView
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvAmount = itemView.findViewById(R.id.mTvAmount)
        }
    }
}
