/*
 * Emits one icon item per menu entry, with ids taken from the list index, and forwards each item's
 * click to the block set through setBlock.
 */
package com.alnebex.app.epoxy.controller.user

import com.alnebex.app.entity.MenuList
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.mine.userIconItemView

class MineIconListController :BaseTListController<MenuList>(){

    /**
     * Unset until setBlock runs, so a click before that throws.
     */
    lateinit var mblock:((MenuList)->Unit)
    fun setBlock(block:(MenuList)->Unit){
        mblock = block
    }


    override fun buildViews() {
        list.forEachIndexed { i, waterFlowBean ->
            userIconItemView {
                id("userIconItemView$i")
                bean(waterFlowBean)
                block {
                    mblock(it)
                }
            }
        }
    }
}
