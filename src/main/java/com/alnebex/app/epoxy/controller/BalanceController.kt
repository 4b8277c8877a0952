/*
 * Shows each balance entry as a row with an id based on its position. No tap or action callbacks
 * are attached to the rows.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.epoxy.view.mine.BalanceItemView_

class BalanceController : BaseTListController<BalanceItemBean>() {

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            BalanceItemView_()
                .id("balanceItemView" + index)
                .bean(bean)
                .addTo(this@BalanceController)
        }
    }

}
