/*
 * Shows one BasicLearnItemView_ per BasicLearnItemBean in list order and forwards item clicks to
 * the callback given to setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BasicLearnItemBean
import com.alnebex.app.epoxy.view.plate.BasicLearnItemView_

class BasicLearnController : BaseTListController<BasicLearnItemBean>() {

    lateinit var myBlock: (it: BasicLearnItemBean) -> Unit
    fun setBlock(myBlock: (it: BasicLearnItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        // Ids come from the index, so an item's id follows its position rather than its content.
        list.forEachIndexed { index, item ->
            add(
                BasicLearnItemView_().id("basicLearnItemView" + index)
                    .bean(item)
                    .block { bean ->
                        // The click callback is optional; skip it until one has been set
                        if (::myBlock.isInitialized) {
                            myBlock.invoke(bean)
                        }
                    }
            )
        }
    }
}
