/*
 * Turns each PlateControlBean in the inherited list into one Epoxy item, routing its tap and
 * delete actions to lambdas from setBlock and setDeleteBlock, which are read only when an action
 * fires.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.epoxy.view.plate.liveControlPlateItemView

class PlateControlListController ():BaseTListController<PlateControlBean>() {
    lateinit var myBlock: (PlateControlBean)->Unit
    lateinit var dBlock: (PlateControlBean)->Unit

    fun setBlock(myBlock:(PlateControlBean)->Unit) {
        this.myBlock = myBlock
    }

    fun setDeleteBlock(deleteBlock:(PlateControlBean)->Unit) {
        this.dBlock = deleteBlock
    }

    override fun buildViews() {
        list.forEachIndexed { i,it ->
            liveControlPlateItemView {
                id("liveControlPlateItemView$i")
                bean(it)
                block {
                    // Skips the tap if setBlock was never called, instead of throwing on the unset
                    // lateinit.
                    if(::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
                deleteBlock {
                    if(::dBlock.isInitialized) {
                        dBlock.invoke(it)
                    }
                }
            }
        }
    }
}
