/*
 * setData copies the records into the controller's own list and rebuilds, so later changes to the
 * caller's list are not shown until setData is called again.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.epoxy.view.yiwenyida.DYSLeftDataView_
import com.alnebex.app.epoxy.view.yiwenyida.DYSRightDataView_

/**
 * 定用神弹窗里的问答记录：每条一个问题，有追答时再加一条回答，只看不点
 */
class MyDingYongShenController : AsyncEpoxyController() {
    private val list = ArrayList<DYSDetailsItemBean>()

    fun setData(list: List<DYSDetailsItemBean>) {
        this.list.clear()
        this.list.addAll(list)
        requestModelBuild()
    }

    override fun buildModels() {
        // Ids use the index, so each record gives myDYSLeftDataView0, myDYSRightDataView0 and so
        // on, unique per row.
        list.forEachIndexed { index, bean ->
            DYSLeftDataView_()
                .id("myDYSLeftDataView$index")
                .bean(bean)
                .block { _, _ -> }
                .addTo(this)
            // TextUtils.isEmpty is true for both null and "", so either one skips the answer row.
            if (!TextUtils.isEmpty(bean.appendReply)) {
                DYSRightDataView_()
                    .id("myDYSRightDataView$index")
                    .bean(bean)
                    .addTo(this)
            }
        }
    }
}
