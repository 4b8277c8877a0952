/*
 * Shows the user's orders as a paged list. Pull-to-refresh, load-more and onResume all end in
 * load, which advances currentPage and requests that page from the view model. The observer
 * replaces the list for page 1 and appends for later pages. A confirmed delete starts again from
 * page 1.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.epoxy.controller.OrderListController
import com.alnebex.app.ext.startOrderDetailActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：我的订单（路由 3）。点一项进订单详情，侧滑删除（和订单详情的删除一样，act = hidden）。
 */
class OrderListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * The last page requested. 0 means nothing is loaded yet, so the next load asks for page 1.
     */
    private var currentPage = 0

    private val controller by lazy { OrderListController() }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_order_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的订单")
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
        controller.setRefreshLayout(refreshLayout)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setOnOrderItemListener(object : OrderListController.OnOrderItemListener {
            override fun clickOrderItem(item: OrderItemBean) {
                startOrderDetailActivity(this@OrderListActivity, item.DOID)
            }

            override fun deleteOrderItem(item: OrderItemBean) {
                // A null DOID is sent as an empty string.
                vm?.deleteOrder(hashMapOf("act" to "hidden", "doid" to (item.DOID ?: "")))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // 从订单详情回来（可能已支付或删除）时重新加载
        refresh()
    }

    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // This is incremented before the request, so the observer compares against the page just
        // asked for. A refresh from 0 requests page 1.
        currentPage++
        vm?.getOrderList(hashMapOf("p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.orderListBean?.let { page ->
                controller.showNoMore(currentPage, page.pages)
                // Page 1 replaces the earlier rows, and any higher page appends to them.
                if (currentPage > 1) controller.addData(page.list) else controller.setData(page.list)
            }
            it?.deleteOrderBean?.let { deleted -> if (deleted) refresh() }
        })
    }
}
