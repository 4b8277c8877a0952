/*
 * Renders one item view per entry in the inherited list, and appends an add placeholder while
 * fewer than two entries exist. Item and placeholder clicks are forwarded to callbacks registered
 * through the two setters. Either setter may be skipped, since each click checks that its callback
 * is initialized first.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.epoxy.view.plate.hPPlateEmptyView
import com.alnebex.app.epoxy.view.plate.hPPlateItemView

class EightChatHPListController : BaseTListController<EightCharPlateBean>() {

    lateinit var adBlock: () -> Unit
    lateinit var dlBlock: (Int) -> Unit

    fun setAddBlock(adBlock: () -> Unit) {
        this.adBlock = adBlock
    }

    fun setDelBlock(dlBlock: (index: Int) -> Unit) {
        this.dlBlock = dlBlock
    }

    override fun needShowEmptyView(): Boolean = false

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            hPPlateItemView {
                id("hPPlateItemView$index")
                bean(bean)
                block {
                    if (::dlBlock.isInitialized) {
                        dlBlock.invoke(index)
                    }
                }
            }
        }
        // With 0 or 1 entries the placeholder is shown; at 2 or more it is left out.
        if (list.size < 2) {
            hPPlateEmptyView {
                id("hPPlateEmptyView")
                block {
                    if (::adBlock.isInitialized) {
                        adBlock.invoke()
                    }
                }
            }
        }
    }
}
