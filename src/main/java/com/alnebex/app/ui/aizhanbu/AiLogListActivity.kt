/*
 * Shows a paged list of AI question-and-answer log entries, fetched through MasterViewModel and
 * drawn by an Epoxy AiLogController inside a pull-to-refresh layout. Refresh and load-more both go
 * through load(), which raises currentPage and asks the view model for that page. The LiveData
 * observer uses the same counter to decide whether to replace or append rows. Tapping a row opens
 * the detail screen with the row's aoid wrapped in a TransBean.
 */
package com.alnebex.app.ui.aizhanbu

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.AiLogController
import com.alnebex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_ai_log_list.*
import java.io.Serializable

class AiLogListActivity: BaseVmActivity<MasterViewModel>() {
    private var currentPage = 0
    private val controller: AiLogController by lazy { AiLogController() }
    override fun fetchData() {
        super.fetchData()
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("AI智能问答记录")
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        refresh()
        controller.setRefreshLayout(smartRefreshLayout)
        merv_ai_log.run {
            layoutManager = LinearLayoutManager(this@AiLogListActivity)
            setControllerAndBuildModels(controller)
        }
        // The id travels under the extra key "data" as a Serializable TransBean, with aoid stored
        // in aValue.
        controller.setBlock {
            val intent = Intent(this, AiLogDetialActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it.aoid
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    fun load() {
        // Pages start at 1: refresh() sets the counter to 0, so its first request sends p=1.
        currentPage += 1
        val p = mutableMapOf("p" to currentPage.toString())
        vm?.getAILog(p)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it.aiLogDatas?.let { logDatas ->
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // An empty later page changes nothing, so the rows already shown stay in place.
                if (logDatas.isNotEmpty() || currentPage <= 1) {
                    // currentPage is read when the response arrives, so page 1 replaces the list
                    // and any later page is appended to it.
                    if (currentPage > 1) {
                        controller.addData(logDatas)
                    } else {
                        controller.setData(logDatas)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_log_list
    }
}
