/*
 * Shows stored system notifications as SysNotificationItemView_ rows followed by a 15 dp spacer,
 * or a single empty-data view when the last setData call had no items. setData sets hasData, which
 * picks the branch in buildModels. Row clicks go to the block field, which is read when the click
 * happens.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.epoxy.SpaceViewModel_
import com.alnebex.app.epoxy.view.EmptyDataView_
import com.alnebex.app.epoxy.view.message.SysNotificationItemView_
import com.alnebex.app.ext.getDp

class SysNotificationController : AsyncEpoxyController() {

    var list: List<SysNotificationEntity>? = null

    /**
     * Chooses the buildModels branch and stays false until setData gets a non-empty list.
     */
    private var hasData: Boolean = false
    fun setData(list: List<SysNotificationEntity>? = null) {

        // A null or empty list only clears hasData. It keeps the old list and requests a rebuild,
        // so the empty view shows at once.
        if (list.isNullOrEmpty()) {
            hasData = false
            requestModelBuild()
        } else {
            hasData = true
            this.list = list
            requestModelBuild()
        }
    }

    override fun buildModels() {
        if (hasData) {
            // Null entries get no row but still use an index, so ids follow list position.
            list?.forEachIndexed { index, bean ->
                if (bean != null) {
                    SysNotificationItemView_()
                        .id("$index")
                        .sysBean(bean)
                        .myBlock {
                            block?.invoke(it)
                        }
                        .addTo(this)
                }

            }
            SpaceViewModel_()
                .id("spaceViewIIDDD")
                .viewHeight(getDp(15))
                .addTo(this)
        } else {
            // The timestamp gives the empty view a new id on each build.
            EmptyDataView_()
                .id(System.currentTimeMillis())
                .addTo(this)
        }
    }


    internal var block: ((SysNotificationEntity) -> Unit)? = null

    fun setBlock(block: ((SysNotificationEntity) -> Unit)? = null) {
        this.block = block
    }


}
