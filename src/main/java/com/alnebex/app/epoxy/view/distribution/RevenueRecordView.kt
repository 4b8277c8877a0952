/*
 * Epoxy row model that shows one Commission. The Holder finds its three views once for each row
 * view, and bind fills them from the bean each time the row is shown. If bean was never set, bind
 * changes nothing.
 */
package com.alnebex.app.epoxy.view.distribution

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.Commission
import com.alnebex.app.ext.loadNormal

@EpoxyModelClass(layout =R.layout.m_epoxy_model_revenue_record)
abstract class RevenueRecordView : EpoxyModelWithHolder<RevenueRecordView.Holder>() {

    // hold关联的依旧需要加注解
    @EpoxyAttribute
    lateinit var bean: Commission

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (Commission) -> Unit

    class Holder : EpoxyHolder() {

        lateinit var ivDis: ImageView

        lateinit var tvName:  TextView

        lateinit var tvTime:  TextView

        override fun bindView(itemView: View) {
            ivDis = itemView.findViewById(R.id.ivDis)
            tvName = itemView.findViewById(R.id.tvName)
            tvTime = itemView.findViewById(R.id.tvTime)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            // INVISIBLE hides the icon but keeps its space, so the text stays in the same place
            // whether or not the row has an image.
            if (bean.directUrl.isNullOrEmpty()) {
                holder.ivDis.visibility = View.INVISIBLE
            } else {
                holder.ivDis.visibility = View.VISIBLE
                holder.ivDis.loadNormal(bean.directUrl)
            }
            // The tvName view shows the commission amount, not a name.
            holder.tvName.text  = bean.amount
            holder.tvTime.text  = bean.createTime
        }
    }
}
