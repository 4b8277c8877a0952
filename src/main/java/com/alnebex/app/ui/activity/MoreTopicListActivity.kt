/*
 * Lists question-and-answer topics for the id passed in, one page at a time, with pull-to-refresh
 * and load-more on a SmartRefreshLayout. refresh and load only change currentPage and send a
 * request through CourseViewModel. The observer later reads currentPage to decide whether the page
 * replaces the list or is appended to it. So currentPage must still hold the requested page when
 * that response arrives.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.TopicChatListController
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.mvvm.vm.CourseViewModel.CourseUiModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MoreTopicListActivity : BaseVmActivity<CourseViewModel>() {

    private var mTransBean: TransBean? = null

    /**
     * refresh sets this to 0 before the first request, so this starting value is not sent from
     * fetchData.
     */
    var currentPage = 1
    private val controller by lazy {
        TopicChatListController()
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))

        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多问答")
        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    /**
     * Resets to 0 so that the increment in load makes the first request page 1.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMoreTopicList()
    }

    private fun getMoreTopicList() {
        val params = HashMap<String, String>()

        // aValue must be non-null here, or the !! throws.
        params["cid"] = mTransBean?.aValue!!
        params["showPage"] = "1"
        params["p"] = currentPage.toString()
        vm?.getCourseTopicReply(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<CourseUiModel?> {
            override fun onChanged(it: CourseUiModel?) {
                it?.let {
                    it.comListBean?.let {
                        hideViewLoadSir()
                        // The controller gets the requested page and the response's pages value
                        // before the list changes.
                        controller.showNoMore(currentPage, it.pages)
                        // Example: refresh sends p=1, so the list is replaced and scrolled to the
                        // top; one load-more then sends p=2, and those items are appended.
                        if (currentPage > 1) {
                            controller.addData(it.list)
                        } else {
                            controller.setData(it.list.toMutableList())
                            // The scroll is queued with post, so it runs after setData has
                            // returned rather than inside the same call.
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(
                                    0
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_list
    }

}
