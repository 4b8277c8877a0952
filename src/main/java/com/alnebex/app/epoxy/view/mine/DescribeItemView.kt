/*
 * Shows one CreditData as an Epoxy row inflated from item_credit_describe. The Holder keeps the
 * title, credit and button views plus the root view. bind() fills in the title and credit, styles
 * the credit and button by type, and sends a click anywhere on the row to the block callback with
 * the bound bean.
 */
package com.alnebex.app.epoxy.view.mine

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.user.CreditData
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_credit_describe)
abstract class DescribeItemView : EpoxyModelWithHolder<DescribeItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CreditData

    @EpoxyAttribute
    lateinit var block: (CreditData) -> Unit

    class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            content = itemView.findViewById(R.id.tv_name)
            num = itemView.findViewById(R.id.tv_no)
            btn = itemView.findViewById(R.id.tv_btn)
            this.itemView = itemView
        }

        lateinit var content: TextView
        lateinit var num: TextView
        lateinit var btn: TextView
        lateinit var itemView: View
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If no bean was set, bind returns early. The old text, colours and click listener then
        // stay on a recycled row.
        if (!::bean.isInitialized) {
            return
        }

        holder.content.text = bean.title
        holder.num.text = bean.credit

        // Only type 0 gets the orange credit colour, the green button background and the "做任务"
        // label. Every other type gets grey, the theme background and "去使用".
        if (bean.type == 0) {
            holder.num.setTextColor(Color.parseColor("#E7581B"))
            holder.btn.setBackgroundResource(R.drawable.shape_green_bg_15)
            holder.btn.text = "做任务"
        } else {
            holder.num.setTextColor(Color.parseColor("#9C9C9C"))
            holder.btn.setBackgroundResource(R.drawable.shape_them_bg_15)
            holder.btn.text = "去使用"
        }

        // A new listener is set on each bind, so a recycled row reports its current bean.
        holder.itemView.singleClickListener {
            block.invoke(bean)
        }
    }
}
