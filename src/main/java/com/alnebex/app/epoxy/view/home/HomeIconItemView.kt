/*
 * Epoxy row showing a Menu entry's title and icon that passes the entry to block when the row is
 * tapped.
 */
package com.alnebex.app.epoxy.view.home

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_epoxy_icons)
abstract class HomeIconItemView : EpoxyModelWithHolder<HomeIconItemView.Holder>() {

  lateinit var bean: Menu

  @EpoxyAttribute lateinit var block: (Menu) -> Unit

  override fun bind(holder: Holder) {
    super.bind(holder)
    // When bean is unset, the listener, title and icon keep whatever an earlier bind left on this
    // reused holder.
    if (this::bean.isInitialized) {
      holder.item.setOnClickListener {
        // Checked at tap time, so an unassigned block makes the tap a no-op rather than throwing.
        if (this::block.isInitialized) {
          block(bean)
        }
      }
      holder.tvTitle.text = bean.title
      holder.ivImage.loadNormal(bean.icon)
    }
  }

  class Holder : EpoxyHolder() {
    lateinit var tvTitle: MyTextView
    lateinit var ivImage: MyImageView
    lateinit var item: View
    override fun bindView(itemView: View) {
      tvTitle = itemView.findViewById(R.id.mtv_name)
      ivImage = itemView.findViewById(R.id.miv_icon)
      item = itemView
    }
  }
}
