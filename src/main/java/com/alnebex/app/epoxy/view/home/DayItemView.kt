/*
 * Epoxy row showing one day entry's name and image; it highlights the entry whose id equals
 * chooseId and reports row clicks to setBlock, using views the holder caches.
 */
package com.alnebex.app.epoxy.view.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ui.riadcalendar.JieQIBean

@EpoxyModelClass(layout = R.layout.item_day)
abstract class DayItemView : EpoxyModelWithHolder<DayItemView.Holder>() {

  lateinit var day: JieQIBean

  /**
   * Defaults to -1; bind compares it with day.id to pick the highlighted or dimmed style.
   */
  var chooseId = -1

  @EpoxyAttribute
  lateinit var setBlock: (day: JieQIBean) -> Unit

  override fun bind(holder: Holder) {
    super.bind(holder)
    // Without a day, bind stops here and the holder's views and listener keep what an earlier bind
    // set.
    if (!this::day.isInitialized) return
    holder.tvName.text = day.name
    holder.ivPhoto.setImageResource(day.imageResId)
    if (day.id == chooseId) {
      holder.ivPhoto.alpha = 1f
      holder.tvName.setTextColor(holder.itemView.context.resources.getColor(R.color.colorZi))
    } else {
      holder.tvName.setTextColor(holder.itemView.context.resources.getColor(R.color.color_5D5D5D))
      holder.ivPhoto.alpha = 0.4f
    }
    holder.itemView.setOnClickListener {
      // Checked at click time, so a click before setBlock is assigned does nothing instead of
      // throwing.
      if(this::setBlock.isInitialized) setBlock(day)
    }
  }

  class Holder : EpoxyHolder() {
    lateinit var ivPhoto: ImageView
    lateinit var tvName: TextView
    lateinit var itemView: View
    override fun bindView(itemView: View) {
      this.ivPhoto = itemView.findViewById(R.id.ivImage)
      this.tvName = itemView.findViewById(R.id.tvName)
      this.itemView = itemView
    }
  }
}
