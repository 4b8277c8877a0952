/*
 * Shows the start page of a series examination, with questions loaded by qsid through QAViewModel.
 * The caller must pass a TransBean under the "data" extra; without it the screen shows a toast and
 * closes. Pull-to-refresh and the first load both go through refresh, which calls load. Load-more
 * is accepted but ends at once, so no further pages are requested.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.BasicLearnController
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SeriesExaminationStartActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Created on first use, when onCreateV attaches it to the recycler view.
     */
    private val controller: BasicLearnController by lazy { BasicLearnController() }
    private var mTransBean: TransBean? = null
    override fun getLayoutId() = R.layout.activity_series_examination_start
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // A missing extra gives null here rather than an exception, which the check below handles.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // Only reached when a TransBean was passed.
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // toString on a null cValue yields the text "null" as the title instead of failing.
        sTitle(mTransBean?.cValue.toString())
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        // Finishing at once stops the loading footer from hanging, since no paging request exists.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The controller receives the layout so it can end refresh states when data arrives.
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
    }

    override fun createVm() = QAViewModel()
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let { result ->
                result.seriesQuestionBean?.let {
                }
            }
        })
    }

    /**
     * Kept separate from load so both the first fetch and pull-to-refresh repeat the same request.
     */
    fun refresh() {
        load()
    }

    fun load() {
        val map = HashMap<String, String>()
        // aValue carries the question-set id; a null value is sent as the text "null".
        map["qsid"] = mTransBean?.aValue.toString()
        vm?.seriesQuestion(map)
    }
}
