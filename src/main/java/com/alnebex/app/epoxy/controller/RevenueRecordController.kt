/*
 * Builds one revenue record row per entry of the inherited list, with each row's id keyed by its
 * position.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.Commission
import com.alnebex.app.epoxy.view.distribution.RevenueRecordView_

class RevenueRecordController : BaseTListController<Commission>() {
    lateinit var myBlock: (Commission, Int) -> Unit

    fun setBlock(myBlock: (Commission, Int) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        // Because ids follow position, reordering the list makes the same id show a different
        // commission.
        list.forEachIndexed { index, bean ->
            RevenueRecordView_()
                .id("revenueRecordView$index")
                .bean(bean)
                .addTo(this)
        }
    }
}
