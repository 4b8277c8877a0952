/*
 * Lists the user's question-and-answer orders with paging. The class is open, so subclasses can
 * change the title through pageTitle. Two view models work together: TopicViewModel loads the
 * pages, while a separate QAViewModel sends deletes. When the QAViewModel's topicCollectBean
 * arrives, the list reloads from page one. currentPage is shared by refresh, load and the
 * observer.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.TopicOrderListController
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.mvvm.vm.TopicViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：我的问答订单（路由 9，用户端）。点一项进问答详情，侧滑删除。
 */
open class TopicOrderActivity : BaseVmActivity<TopicViewModel>() {

    private var currentPage = 0

    private val controller by lazy { TopicOrderListController() }
    private val qaViewModel by lazy { QAViewModel() }

    override fun createVm(): TopicViewModel = TopicViewModel()

    override fun getLayoutId(): Int = R.layout.activity_topic_order

    open fun pageTitle() = "我的问答"

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(pageTitle())
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
        controller.setRefreshLayout(refreshLayout)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setBlock {
            // Opens the detail page with the order's tRID as aValue, termID as bValue and oValue
            // set to true.
            val intent = Intent(this, QaDetailActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it.tRID
            transBean.bValue = it.termID
            transBean.oValue = true
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        //删除
        controller.setNBlock {
            // Deleting goes through topicCollect with action "3". The list is not edited in place;
            // it reloads from page one when the result comes back.
            qaViewModel.topicCollect(hashMapOf("trid" to it.tRID.toString(), "action" to "3"))
        }
        // This observer watches only qaViewModel. Results from vm go through initObserver.
        qaViewModel.liveData.observe(this, Observer { uiModel ->
            uiModel?.topicCollectBean?.let { refresh() }
        })
    }

    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        currentPage++
        vm?.getUserTopicOrderList(hashMapOf("ismy" to "1", "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.getLiveData()?.observe(this, Observer {
            it?.topicOrderListBean?.let { page ->
                controller.showNoMore(currentPage, page.pages)
                // Page 1 replaces the list with a mutable copy, and later pages append. refresh
                // sets 0 and load raises it, so the first request is page 1.
                if (currentPage > 1) controller.addData(page.list) else controller.setData(page.list.toMutableList())
            }
        })
    }
}
