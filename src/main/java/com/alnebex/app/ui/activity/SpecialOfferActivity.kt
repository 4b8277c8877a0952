/*
 * Shows a paged list of offers. Pull to refresh restarts at page one, load more asks for the next
 * page, and tapping an item opens its Url through jump2NextPage. currentPage is the one counter
 * that both paths and the observer share, and the observer uses it to choose between replacing and
 * appending.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.SpecialOfferController
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：特惠活动列表（路由 17），点一项进入活动的 Url。
 */
class SpecialOfferActivity : BaseVmActivity<MineViewModel>() {

    private var currentPage = 0

    private val controller by lazy { SpecialOfferController() }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_special_offer

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("特惠活动")
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
        controller.setRefreshLayout(refreshLayout)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setBlock {
            jump2NextPage(it.Url)
        }
    }

    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    private fun refresh() {
        // Resets to 0 because load increments before it sends, so a refresh requests page 1.
        currentPage = 0
        load()
    }

    //页码从 1 开始
    private fun load() {
        currentPage++
        vm?.getActivityList(hashMapOf("p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.specialOfferListBean?.let { page ->
                controller.showNoMore(currentPage, page.pages)
                // Page 1 replaces the list and later pages append. The choice uses currentPage as
                // it stands when the response arrives.
                if (currentPage > 1) controller.addData(page.list) else controller.setData(page.list)
            }
        })
    }
}
