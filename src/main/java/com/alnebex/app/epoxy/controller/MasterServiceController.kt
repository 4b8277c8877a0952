/*
 * Keeps a snapshot of service items and builds one product model per item, sending each item's tap
 * to an optional OnMasterClickListener. setServiceList replaces the snapshot and schedules a
 * rebuild, and buildModels reads from it.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.epoxy.view.master.MasterProductView_

class MasterServiceController : AsyncEpoxyController() {

    // Models are built on a background thread, so the list is replaced, never changed in place.
    private var mMasterServiceList = listOf<MasterServiceItemBean>()
    private var listener: OnMasterClickListener? = null

    fun setServiceList(list: MutableList<MasterServiceItemBean>) {
        // toList copies the list, so later edits to the caller's list only show up after another
        // setServiceList call.
        mMasterServiceList = list.toList()
        requestModelBuild()
    }

    override fun buildModels() {
        mMasterServiceList.forEachIndexed { index, masterServiceItemBean ->
            MasterProductView_()
                    .id("mastersProductView$index")
                    .bean(masterServiceItemBean)
                    .block {
                        // If no listener has been set, taps are ignored.
                        listener?.updateServiceItem(it)
                    }
                    .addTo(this)
        }
    }

    fun setOnMasterClickListener(listener: OnMasterClickListener) {
        this.listener = listener
    }

    interface OnMasterClickListener {
        fun updateServiceItem(bean: MasterServiceItemBean)
    }
}
