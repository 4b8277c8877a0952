/*
 * Builds one icon row per menu entry, with an id made from its position, and sends a tapped entry
 * to the stored callback.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.Menu
import com.alnebex.app.epoxy.view.home.homeIconItemView

class HomeIconListController : BaseTListController<Menu>() {

    lateinit var mblock: (Menu) -> Unit

    fun setBlock(block: (Menu) -> Unit) {
        mblock = block
    }

    override fun buildViews() {
        list.forEachIndexed { _i, menu ->
            homeIconItemView {
                id("homeIconItemView$_i")
                bean(menu)
                // Nothing checks that the callback is set, so setBlock must run before any tap or
                // the lateinit read throws.
                block { mblock.invoke(it) }
            }
        }
    }
}
