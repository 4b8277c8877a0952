/*
 * Shows the entries of a MasterSayDetailsBean as rows. setMasterSayDetails stores the bean and
 * asks Epoxy for a rebuild; as an AsyncEpoxyController, it runs buildModels off the main thread.
 * Taps on a row and on its subscribe button both go to the one listener.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.epoxy.view.master.MasterSayCharItemView_

/**
 * 一事一议详情页的对话目录：列出相关对话，点击一项回调 listener
 */
class MasterSayCharListController : AsyncEpoxyController() {
    private var masterSayDetails: MasterSayDetailsBean? = null

    var onMasterSayCharItemClickListener: OnMasterSayCharItemClickListener? = null

    interface OnMasterSayCharItemClickListener {
        fun masterSayCharItemClick(item: MasterSayCharItemBean)

        /** 订阅（关注）这一期 */
        fun startOrScTitle(item: MasterSayCharItemBean)
    }

    /**
     * Renamed on the JVM so it does not clash with the var's own generated setter.
     */
    @JvmName("setOnMasterSayCharItemClickListenerFun")
    fun setOnMasterSayCharItemClickListener(listener: OnMasterSayCharItemClickListener) {
        onMasterSayCharItemClickListener = listener
    }

    fun setMasterSayDetails(bean: MasterSayDetailsBean?) {
        masterSayDetails = bean
        requestModelBuild()
    }

    override fun buildModels() {
        // Null entries are skipped but keep their index, so ids stay tied to the list position.
        masterSayDetails?.list?.forEachIndexed { index, bean ->
            if (bean == null) return@forEachIndexed
            MasterSayCharItemView_()
                .id("masterSayCharListItem$index")
                .state(2)
                .bean(bean)
                .block { onMasterSayCharItemClickListener?.masterSayCharItemClick(it) }
                // 目录里的订阅按钮
                .goBlock { onMasterSayCharItemClickListener?.startOrScTitle(it) }
                .addTo(this)
        }
    }
}
