/*
 * Builds the rows for a detail screen from one MasterSayDetailsBean. The rows are a header, a
 * master card, a fixed divider-like row and then one row per title item. setMasterSayDetails
 * stores the bean and asks for a rebuild, and buildModels reads only that stored bean. Every row's
 * click lambda forwards to the current listener, so clicks do nothing while no listener is set.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.epoxy.view.master.MasterDssMlView_
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.master.MasterSayCharItemView_
import com.alnebex.app.epoxy.view.master.MasterSayTopView_

/**
 * 一事一议详情控制器
 * @property masterSayDetails 一事一议数据bean
 * @property listener 接口回调
 */
class MasterSayDetailController: AsyncEpoxyController() {

    /**
     * 默认选中项
     */
    var selectIndex: Int = 1
    /**
     * Null until setMasterSayDetails runs; a build then still emits the header, master card and
     * fixed row with null data, but no title rows.
     */
    private var masterSayDetails: MasterSayDetailsBean? = null
    private var listener: OnMasterSayDetailsClickListener? = null

    /**
     * 回调
     */
    interface OnMasterSayDetailsClickListener {

        /**
         * 切换关注，取消关注
         */
        fun switchAttention(bean: MasterSayInfoBean)

        /**
         * 编辑敲定标题
         */
        fun editChar(bean: MasterSayCharItemBean)

        /**
         * 开始或是取消敲定标题
         */
        fun startOrScTitle(bean: MasterSayCharItemBean)

        /**
         * 删除敲定标题
         */
        fun deleteChar(bean: MasterSayCharItemBean)

        /**
         * 添加新的标题
         */
        fun createTitle()

        fun clickMasterItem(item: MasterItemBean)

        fun masterSayCharItemClick(bean: MasterSayCharItemBean)

    }

    /**
     * Assigning the field alone would leave the shown list stale, because only requestModelBuild
     * makes buildModels run again.
     */
    fun setMasterSayDetails(bean: MasterSayDetailsBean) {
        masterSayDetails = bean
        requestModelBuild()
    }

    /**
     * The order in which models are added here is their order on screen.
     */
    override fun buildModels() {
        /** 头部 */
        MasterSayTopView_()
            .id("masterSayTopView")
            .bean(masterSayDetails?.info)
            .block {
                listener?.switchAttention(it)
            }
            .addTo(this)
        // A fresh card bean is made on every build and mostly copied from info; isBusy and isNew
        // are fixed to "0", and uid comes from info.mUID.
        val bean = MasterItemBean()
        bean.byName = masterSayDetails?.info?.byName
        bean.fansNum = masterSayDetails?.info?.fansNum
        bean.featured = masterSayDetails?.info?.featured
        bean.isBusy = "0"
        bean.isNew = "0"
        bean.mScore = masterSayDetails?.info?.mScore
        bean.photoURL = masterSayDetails?.info?.photoURL
        bean.price = masterSayDetails?.info?.price
        bean.rank = masterSayDetails?.info?.rank
        bean.resume = masterSayDetails?.info?.resume
        bean.torder = masterSayDetails?.info?.torder
        bean.uid = masterSayDetails?.info?.mUID
        bean.rankName = ""
        bean.jobYears = ""
        // toMutableList copies into new lists, so the card does not hold info's own list objects;
        // the result is null if info or the source list is null.
        bean.labelData = masterSayDetails?.info?.labelData?.toMutableList<String?>()
        bean.title = masterSayDetails?.info?.titleName?.toMutableList<String?>()
        MasterItemView_()
            .id("courseMasterView")
            .bean(bean)
            .block {
                listener?.clickMasterItem(it)
            }
            .addTo(this)
        // Title rows after this one get position-based ids, e.g. the third item gets
        // masterSayCharItemView2, and all of them use state 1.
        MasterDssMlView_()
            .id("masterDssMlView")
            .addTo(this)
        /** 一事一议标题列表 */
        masterSayDetails?.list?.forEachIndexed { index, bean ->
            MasterSayCharItemView_()
                .id("masterSayCharItemView${index}")
                .state(1)
                .bean(bean)
                .block {
                    listener?.masterSayCharItemClick(it)
                }
                .goBlock {
                    listener?.startOrScTitle(it)
                }
                .edBlock {
                    listener?.editChar(it)
                }
                .delBlock {
                    listener?.deleteChar(it)
                }
                .addTo(this)
        }
    }

    /**
     * The lambdas read listener when clicked, so setting or replacing it needs no rebuild.
     */
    fun setOnMasterSayDetailsClickListener(listener: OnMasterSayDetailsClickListener) {
        this.listener = listener
    }
}
