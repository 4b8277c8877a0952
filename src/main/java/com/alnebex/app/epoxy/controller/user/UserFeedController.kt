/*
 * Emits one feed item per entry, keyed by its bare index. Each string an item passes to its
 * blockUrl goes to the callback from setBlock.
 */
package com.alnebex.app.epoxy.controller.user

import com.alnebex.app.bean.user.DataX
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.mine.userFeedItemView

class UserFeedController : BaseTListController<DataX>() {
    lateinit var blockUrl:((String)->Unit)
    fun setBlock(myBlock:(String)->Unit){
        blockUrl = myBlock
    }

    override fun buildViews() {
        // The safe call skips building entirely when list is null.
        list?.forEachIndexed { i, itemBean : DataX ->
            userFeedItemView {
                id("$i")
                bean(itemBean)
                blockUrl {
                    blockUrl(it)
                }
            }
        }
    }

}
