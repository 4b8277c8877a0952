/*
 * Renders each SpecialOfferBean from the inherited list as a SpecialOfferItemView_ row and passes
 * row clicks to the block set through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.epoxy.view.message.SpecialOfferItemView_

class SpecialOfferController : BaseTListController<SpecialOfferBean>() {

    lateinit var myBlock: ((SpecialOfferBean) -> Unit)


    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            SpecialOfferItemView_()
                .id("specialOfferView$index")
                .bean(bean)
                .block {
                    // myBlock is lateinit, so a click before setBlock is dropped instead of
                    // throwing.
                    if (this::myBlock.isInitialized)
                        myBlock.invoke(it)
                }
                .addTo(this)
        }
    }

    fun setBlock(myBlock: (SpecialOfferBean) -> Unit) {
        this.myBlock = myBlock
    }


}
