/*
 * Renders each BalanceItemBean from the inherited list as a ShareMoneyItemView_ row, with ids
 * taken from position, such as shareMoneyView0.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.epoxy.view.mine.ShareMoneyItemView_

class ShareMoneyController : BaseTListController<BalanceItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            ShareMoneyItemView_()
                .id("shareMoneyView$index")
                .bean(bean)
                .addTo(this)
        }
    }
}
