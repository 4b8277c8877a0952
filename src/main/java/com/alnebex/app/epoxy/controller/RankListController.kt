/*
 * Shows a ranking. With no data it shows an empty-state view. Otherwise it shows one top view
 * holding the first three entries, then a numbered row for each entry from the fourth on. setData
 * replaces the list and requests a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.RankItemBean
import com.alnebex.app.epoxy.view.EmptyDataView_
import com.alnebex.app.epoxy.view.home.RankItemView_
import com.alnebex.app.epoxy.view.home.RankTopView_

class RankListController : AsyncEpoxyController() {
    lateinit var myBlock: (RankItemBean) -> Unit
    var list: MutableList<RankItemBean> = ArrayList()

    fun setData(list: MutableList<RankItemBean>? = null) {
        if (list.isNullOrEmpty())
            this.list = ArrayList()
        else
            this.list = list
        requestModelBuild()
    }

    fun setBlock(myBlock: (RankItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildModels() {
        if (list.isEmpty()) {
            // The id includes the current time, so each build gives this view a new id.
            EmptyDataView_().id("emptyRankView${System.currentTimeMillis()}")
                .addTo(this)
        } else {
            RankTopView_().id("ranKTopView${System.currentTimeMillis()}")
                .list(
                    ArrayList<RankItemBean>().apply {
                        clear()
                        list.forEachIndexed { index, bean ->
                            if (index < 3) {
                                add(bean)
                            }
                        }
                    }
                )
                .addTo(this)
        }
        // This loop runs in both branches; an empty list adds nothing. Each row's rank is written
        // into the bean as a 1-based string, so index 3 shows "4".
        list.forEachIndexed { index, bean ->
            if (index > 2)
                RankItemView_().id("rankItemView$index").bean(
                    bean?.apply { this.index = (index + 1).toString() }
                )
                    .addTo(this)
        }
    }
}
