/*
 * Binds one ReportLog record into an item_plate row for an Epoxy list, filling text fields, an
 * icon and a status marker from the bean's fields. Holder looks up the row's views once in
 * bindView, and bind then writes into them each time the model is shown. Row clicks hand the same
 * bean back through the block callback.
 */
package com.alnebex.app.epoxy.view.baogao

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.ReportLog
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_plate)
abstract class BaogaoPlateItemView : EpoxyModelWithHolder<BaogaoPlateItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ReportLog

    @EpoxyAttribute
    lateinit var block: (bean: ReportLog) -> Unit

    override fun bind(holder: Holder) {
        // If bean was never set, bind leaves every view as it is, so a recycled row keeps whatever
        // it last showed.
        if (this::bean.isInitialized) {
            if (bean.name.isNullOrEmpty()) {
                holder.tvName.text = bean.name
            } else {
                holder.tvName.text = bean.name
            }
            // The status icon shows only when ppStatus equals the string "0"; any other value
            // hides it.
            if (bean.ppStatus.equals("0")) {
                holder.ivStatus.visibility = View.VISIBLE
            } else {
                holder.ivStatus.visibility = View.GONE
            }
            holder.ivImg.loadNormal(bean.icon)
            // The type picks the extra line: "SZ" shows the phone, "XM" shows surname and name,
            // and any other type hides the line.
            if (bean.type.equals("SZ")) {
                holder.tvTypeName.visibility = View.VISIBLE
                holder.tvTypeName.text = "手机号: " + bean.phone
            } else if (bean.type.equals("XM")) {
                holder.tvTypeName.visibility = View.VISIBLE
                holder.tvTypeName.text = "姓氏: ${bean.surname}  |  名: ${bean.name}"
            } else {
                holder.tvTypeName.visibility = View.GONE
            }
            holder.tvTitle.text = bean.typeName

            // Null or empty values are written as "" so a reused row does not keep an earlier
            // record's birthday or age.
            if (bean.birthday.isNullOrEmpty()) {
                holder.tvTime.text = ""
            } else {
                holder.tvTime.text = bean.birthday
            }
            if (bean.age.isNullOrEmpty()) {
                holder.tvAge.text = ""
            } else {
                // The age gets a suffix, so "25" shows as "25岁".
                holder.tvAge.text = bean.age + "岁"
            }

            // The listener covers the whole row, and block is checked at click time, so a click
            // does nothing if block was never set.
            holder.itemViews.singleClickListener {
                if (this@BaogaoPlateItemView::block.isInitialized) block.invoke(this@BaogaoPlateItemView.bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var ivImg: ImageView
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var tvAge: TextView
        lateinit var tvName: TextView
        lateinit var tvTypeName: TextView
        lateinit var ivStatus: ImageView
        lateinit var itemViews: View

        /**
         * Every view is looked up once per holder, and the root view is kept as itemViews as the
         * click target.
         */
        override fun bindView(itemView: View) {
            ivImg = itemView.findViewById(R.id.ivImg)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvTime = itemView.findViewById(R.id.tvTime)
            tvAge = itemView.findViewById(R.id.tvAge)
            tvName = itemView.findViewById(R.id.tvName)
            tvTypeName = itemView.findViewById(R.id.tvTypeName)
            ivStatus = itemView.findViewById(R.id.ivStatus)
            itemViews = itemView
        }
    }
}
