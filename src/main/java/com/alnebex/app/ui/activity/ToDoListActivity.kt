/*
 * Shows the user's pending tasks in one unpaged list. Pull to refresh calls fetchData, which asks
 * MineViewModel for the tasks. The observer then ends the refresh and replaces the whole list.
 * Tapping an item jumps by its PageType.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.ToDoListController
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：待办事项（路由 89），点一项按它的 PageType 跳转。
 */
class ToDoListActivity : BaseVmActivity<MineViewModel>() {

    private val controller by lazy { ToDoListController() }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_to_do_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("待办事项")
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Load more is off because the task request sends no page number.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { fetchData() }
        controller.setRefreshLayout(refreshLayout)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setBlock {
            jump2NextPage(it.PageType)
        }
    }

    override fun fetchData() {
        super.fetchData()
        vm?.getUserNeedTask()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.userNeedTaskBean?.let { bean ->
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // A null list is passed on as null, not as an empty list.
                controller.setData(bean.list?.toMutableList())
            }
        })
    }
}
