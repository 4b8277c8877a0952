/*
 * Renders each ShareUserItemBean from the inherited list as a ShareUserItemView_ row, with ids
 * taken from position, such as shareUserView0.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ShareUserItemBean
import com.alnebex.app.epoxy.view.mine.ShareUserItemView_

class ShareUserListController : BaseTListController<ShareUserItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            ShareUserItemView_()
                .id("shareUserView$index")
                .bean(bean)
                .addTo(this)
        }
    }
}
