/*
 * Lists download-app items keyed by index and passes each item the current chosen id. Item clicks
 * are routed to the block given to setBlock, and setMyChooseId rebuilds the models with the new
 * id.
 */
package com.alnebex.app.epoxy.controller.user

import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.mine.userDownAppItemView

class DownAppController : BaseTListController<DownAppBean>() {

    /**
     * This must be set before any item is clicked, or the lateinit access throws.
     */
    lateinit var mblock:((DownAppBean)->Unit)
    fun setBlock(block:(DownAppBean)->Unit){
        mblock = block
    }
    /**
     * Stays -1 until setMyChooseId is called.
     */
    private var  myChooseId = -1
    fun setMyChooseId(data:Int){
        myChooseId = data
        requestModelBuild()
    }

    override fun buildViews() {
        list.forEachIndexed { i, downAppBean ->
            userDownAppItemView {
                id("userDownAppItemView$i")
                bean(downAppBean)
                block { mblock(it) }
                chooseId(myChooseId)
            }
        }
    }
}
