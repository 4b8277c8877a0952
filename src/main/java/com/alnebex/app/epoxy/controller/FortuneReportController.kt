/*
 * Builds a report screen from one bean: a header view when its info is present, then one row per
 * data entry. Setting the bean stores it and requests a rebuild, so nothing appears before the
 * first setFortuneReportBean call. A row click passes the clicked item to the callback only if one
 * was registered.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.FortuneReportItemBean
import com.alnebex.app.epoxy.view.plate.fortuneReportItemItemView
import com.alnebex.app.epoxy.view.plate.fortuneReportItemTopView

class FortuneReportController : AsyncEpoxyController() {

    private var fortuneBean: FortuneReportBean? = null
    lateinit var myBlock: (index: FortuneReportItemBean) -> Unit

    fun setBlock(myBlock: (index: FortuneReportItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setFortuneReportBean(bean: FortuneReportBean) {
        fortuneBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        fortuneBean?.apply {
            if (this.info != null) {
                fortuneReportItemTopView {
                    id("fortuneReportItemTopView")
                    bean(this@apply.info)
                }
            }
            this.data?.apply {
                if (this.isNotEmpty()) {
                    forEachIndexed { index, bean ->
                        fortuneReportItemItemView {
                            // The index keeps each row id distinct, while the header's id is fixed
                            // because at most one header is built.
                            id("fortuneReportItemItemView$index")
                            bean(bean)
                            block { bean ->
                                if (::myBlock.isInitialized) {
                                    myBlock.invoke(bean)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
