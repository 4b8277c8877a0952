/*
 * Turns each entry of the inherited list into one master-say item model and hands the payload of a
 * tapped item to the callback stored by setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.epoxy.view.master.MasterSayItemView_

class MasterSayListController : BaseTListController<MasterSayItemBean>() {
    lateinit var myBlock:(bean: MasterSayItemBean)->Unit

    fun setBlock(myBlock:(bean: MasterSayItemBean)->Unit){
        this.myBlock = myBlock
    }


    override fun buildViews() {
        list.forEachIndexed { index, it ->
            MasterSayItemView_()
                    .id("masterSayItemView$index")
                    .bean(it)
                    .block {
                        // Taps that come before setBlock has run are dropped instead of throwing.
                        if (::myBlock.isInitialized) {
                            myBlock(it)
                        }
                    }
                    .addTo(this)

        }
    }

}
