/*
 * Builds one swipeable topic row per inherited list item and wires two actions per row: the main
 * tap goes to the setBlock callback and the row's aBlock action goes to the callback set through
 * setNBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.order.swipeTopicOrderItemView

class TopicOrderListController : BaseTListController<TopicItemBean>() {
    lateinit var myBlock: ((TopicItemBean) -> Unit)
    lateinit var nblock: ((TopicItemBean) -> Unit)

    fun setBlock(myBlock: ((TopicItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    fun setNBlock(nblock: ((TopicItemBean) -> Unit)) {
        this.nblock = nblock
    }

    override fun buildViews() {
        list.forEachIndexed { index, it ->
            swipeTopicOrderItemView {
                id("swipeTopicOrderItemView${index}")
                bean(it)
                block {
                    // Each callback is checked separately, so either can be left unset; an unset
                    // one silently does nothing.
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
                aBlock {
                    if (::nblock.isInitialized) {
                        nblock.invoke(it)
                    }
                }
            }
        }
    }
}
