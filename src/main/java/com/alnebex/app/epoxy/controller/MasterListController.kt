/*
 * Builds one MasterItemView_ per master in list and forwards a tap on any row to block.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.epoxy.view.master.MasterItemView_

/**
 * 大师列表，点击一位大师回调 block
 */
class MasterListController : BaseTListController<MasterItemBean>() {
    var block: ((MasterItemBean) -> Unit)? = null

    /**
     * The JvmName keeps this function from clashing on the JVM with the property's generated
     * setBlock.
     */
    @JvmName("setBlockListener")
    fun setBlock(block: (MasterItemBean) -> Unit) {
        this.block = block
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            MasterItemView_()
                .id("masterItemView$index")
                .bean(bean)
                .block { block?.invoke(it) }
                .addTo(this)
        }
    }
}
