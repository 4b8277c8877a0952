/*
 * Builds one Q&A item model for each entry of the inherited list and passes the payload of a
 * tapped item to the callback stored by setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.epoxy.view.master.MasterSayQaItemView_

class MasterSayQaListController:BaseTListController<MasterSayQaItemBean>() {
    lateinit var myBlock: (bean: MasterSayQaItemBean) -> Unit

    fun setBlock(myBlock: (bean: MasterSayQaItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            MasterSayQaItemView_()
                    .id("masterSayQaItemView$index")
                    .bean(bean)
                    .block {
                        // myBlock is read with no isInitialized check, so setBlock has to run
                        // before any item can be tapped.
                        myBlock(it)
                    }
                    .addTo(this)
        }
    }
}
