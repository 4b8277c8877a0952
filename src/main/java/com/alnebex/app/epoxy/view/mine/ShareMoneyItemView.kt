/*
 * Shows one balance entry in a recycled item view. The holder finds the description, time and
 * amount views once per view, and bind copies the bean's fields into them. bind returns early when
 * no bean was set.
 */
package com.alnebex.app.epoxy.view.mine

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.core.util.R
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = com.alnebex.app.R.layout.epoxy_share_money_item_view)
abstract class ShareMoneyItemView : EpoxyModelWithHolder<ShareMoneyItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BalanceItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::bean.isInitialized) return
        holder.content.text = bean.description
        holder.create_time.text = bean.updateTime
        // The amount is always shown with a plus sign; for example, amount "5.00" displays as
        // "+5.00".
        holder.num.text = "+" + bean.amount
    }

    class Holder : EpoxyHolder() {
        lateinit var content: MyTextView
        lateinit var create_time: MyTextView
        lateinit var num: MyTextView

        override fun bindView(itemView: View) {
            // This id is resolved through the imported com.core.util.R, while the other two ids
            // come from com.alnebex.app.R.
            content = itemView.findViewById(R.id.content)
            num = itemView.findViewById(com.alnebex.app.R.id.num)
            create_time = itemView.findViewById(com.alnebex.app.R.id.create_time)
        }
    }
}
