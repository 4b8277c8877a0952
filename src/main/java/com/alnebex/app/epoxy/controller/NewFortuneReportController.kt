/*
 * Renders the items of a fortune report as a list of item views, rebuilding whenever
 * setFortuneReportBean supplies a new report. Each view gets the shared selectIndex and a click
 * callback that passes the tapped item to myBlock, but only once setBlock has been called.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.FortuneReportItemBean
import com.alnebex.app.epoxy.view.plate.newFortuneReportItemItemView

class NewFortuneReportController : AsyncEpoxyController() {

    private var listener: OnFortuneReportClickListener? = null
    private var fortuneBean: FortuneReportBean? = null
    lateinit var myBlock: (FortuneReportItemBean) -> Unit

    /**
     * Passed to every item on each build; assigning it alone does not trigger a rebuild.
     */
    var selectIndex = 1;

    fun setBlock(myBlock: (FortuneReportItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setFortuneReportBean(bean: FortuneReportBean) {
        this.fortuneBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        // let runs even when the report or its data is null; the isNullOrEmpty check then skips
        // building anything.
        fortuneBean?.data.let { list ->
            if (!list.isNullOrEmpty()) {
                list.forEachIndexed { index, fortuneReportItemBean ->
                    newFortuneReportItemItemView {
                        id("newFortuneReportItemItemView$index")
                        // Writes the flag onto the bean itself, so with three items only index 2
                        // ends up with isLast true.
                        fortuneReportItemBean.isLast = index == list.size - 1
                        bean(fortuneReportItemBean)
                        selectIndex(selectIndex)
                        block {
                            if (this@NewFortuneReportController::myBlock.isInitialized) {
                                myBlock.invoke(it)
                            }
                        }
                    }
                }
            }
        }
    }

    fun setOnFortuneReportClickListener(listener: OnFortuneReportClickListener) {
        this.listener = listener
    }

    interface OnFortuneReportClickListener {
        fun clickMenuItem(index: Int)
    }

}
