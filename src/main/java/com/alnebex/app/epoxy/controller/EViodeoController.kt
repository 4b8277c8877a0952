/*
 * Builds one video row per book in the inherited list, with ids based on position. A row's
 * callback is passed to the block from setBlock, and does nothing if no block was set.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.epoxy.view.master.EVideoItemView_

class EViodeoController : BaseTListController<BookItemsBean>() {

    lateinit var myBlock: (BookItemsBean) -> Unit
    fun setBlock(myBlock: (BookItemsBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            EVideoItemView_().id("eVideoItemView${index}")
                .bean(bean)
                .block { item ->
                    if(::myBlock.isInitialized) myBlock(item)
                }
                .addTo(this)
        }
    }
}
