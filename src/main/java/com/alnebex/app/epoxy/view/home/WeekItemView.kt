/*
 * Epoxy model for one weekday label: the Holder finds tv_week and keeps the root view, and bind
 * writes the day string into the label.
 */
package com.alnebex.app.epoxy.view.home

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R

@EpoxyModelClass(layout = R.layout.epoxy_week_item_view)
abstract class WeekItemView : EpoxyModelWithHolder<WeekItemView.Holder>(){

    @EpoxyAttribute
    lateinit var day: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If day is unset, the write is skipped and the label keeps its old text.
        if (this::day.isInitialized) {
            holder.tvWeek.text = day
        }
    }


    class Holder: EpoxyHolder() {
        lateinit var tvWeek : TextView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            tvWeek = itemView.findViewById(R.id.tv_week)
            this.itemView = itemView
        }
    }
}
