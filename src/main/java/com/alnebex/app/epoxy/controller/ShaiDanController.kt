/*
 * Turns a list of ContentEntity into one MasterEvaluateView_ row per item and forwards each row's
 * comment and header clicks to an OnShaiDanCallBack. setEntity stores the list and requests a
 * rebuild. The callback is read only when a click happens, so setBlock may be called before or
 * after data arrives.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.ContentEntity
import com.alnebex.app.epoxy.view.master.MasterEvaluateView_

class ShaiDanController : AsyncEpoxyController() {

    private var dataList: List<ContentEntity>? = null
    private var masterCallBack: OnShaiDanCallBack? = null

    fun setBlock(block: OnShaiDanCallBack? = null) {
        masterCallBack = block
    }

    fun setEntity(dataList: List<ContentEntity>?) {
        this.dataList = dataList
        requestModelBuild()
    }

    override fun buildModels() {
        // A null list builds no rows, and ids follow position, such as masterEvaluateView0.
        dataList?.forEachIndexed { index, entity ->
            MasterEvaluateView_()
                .id("masterEvaluateView$index")
                .bean(entity)
                .block {
                    // A null callback drops the click.
                    masterCallBack?.itemCommentClick(it)
                }
                .mClickHeader {
                    masterCallBack?.onClickHeader(it)
                }
                .addTo(this)
        }
    }


    interface OnShaiDanCallBack {
        fun itemCommentClick(bean: ContentEntity)

        fun onClickHeader(bean: ContentEntity)
    }


}
