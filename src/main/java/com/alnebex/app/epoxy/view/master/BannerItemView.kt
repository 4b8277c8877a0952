/*
 * Epoxy model that shows the bean list in a Banner view and passes a tapped entry to the
 * bannerBlock callback. Holder.bindView stores the Banner and the root view. bind then builds a
 * new MineBannerAdapter over bean, installs it on the Banner and connects its item click listener
 * to bannerBlock. If bean was never set, bind returns before touching the views.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.isTablet
import com.alnebex.app.view.banner.Banner

@EpoxyModelClass(layout = R.layout.item_banner_list)
abstract class BannerItemView : EpoxyModelWithHolder<BannerItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: ArrayList<BannerItemBean>
    @EpoxyAttribute
    lateinit var bannerBlock: (BannerItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (!this::bean.isInitialized) return
        if (isTablet()) {
            holder.mbanner.layoutParams.height = getDp(200)
        }
        val bannerAdapter = MineBannerAdapter(holder.itemViews.context)
        bannerAdapter.setData(bean)
        holder.mbanner.setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerItemClickListener { _, bean ->
            when (bean) {
                // Null entries from the click callback are dropped before they reach bannerBlock.
                null -> {
                }
                else -> {
                    bannerBlock.invoke(bean)
                }
            }

        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mbanner: Banner
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            mbanner = itemView.findViewById(R.id.mBanner)
            itemViews = itemView
        }
    }
}
