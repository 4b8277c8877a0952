/*
 * Builds the admin remark list off the main thread, or a single empty-state view when there is
 * nothing to show. Callers pass data to setData, which sets the hasData flag, keeps the list and
 * asks for a rebuild. buildModels then reads that state. Row taps are passed to the callback
 * stored by setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.epoxy.SpaceViewModel_
import com.alnebex.app.epoxy.view.EmptyDataView_
import com.alnebex.app.epoxy.view.message.AdminRemarkItemView_
import com.alnebex.app.ext.dp
import com.alnebex.app.util.AdminRemarkRealm

class AdminRemarkController : AsyncEpoxyController() {

    private var block: ((Int, AdminRemarkRealm) -> Unit)? = null

    private var hasData = false

    var list: List<AdminRemarkRealm?>? = null

    override fun buildModels() {
        // hasData is true only after setData last received a non-null, non-empty list.
        if (hasData) {
            list?.forEachIndexed { index, adminRemarkRealm ->
                if (adminRemarkRealm != null) {
                    val model = AdminRemarkItemView_()
                    model.id(adminRemarkRealm.uid.toString())
                    model.bean(adminRemarkRealm)
                    // The row goes through block at tap time, so a callback set later by setBlock
                    // is still used, and a tap is ignored when none is set.
                    model.myBlock { index, adminRemarkRealm: AdminRemarkRealm ->
                        block?.invoke(index, adminRemarkRealm)
                    }
                    add(model)
                }
            }

            SpaceViewModel_()
                .id("adminRemark")
                .viewHeight(15.dp)
                .addTo(this)

        } else {
            val model = EmptyDataView_()
            // The current time gives the placeholder a new id on every build.
            model.id(System.currentTimeMillis())
            add(model)
        }
    }

    fun setData(list: List<AdminRemarkRealm?>? = null) {
        if (!list.isNullOrEmpty()) {
            hasData = true
            this.list = list
            requestModelBuild()
        } else {
            // The old list is kept here, but buildModels ignores it while hasData is false.
            hasData = false
            requestModelBuild()
        }
    }

    fun setBlock(myBlock: ((Int, AdminRemarkRealm) -> Unit)? = null) {
        this.block = myBlock
    }
}
