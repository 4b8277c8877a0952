/*
 * Shows a paged list of course reviews for the course id passed in the "data" extra, with
 * pull-to-refresh and load-more. Refresh and load-more both lead to one request that carries the
 * page counter. When the shared view model's live data delivers reply data, the list is replaced
 * or appended depending on that counter.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.MoreCourseEvaluateListController
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

/**
 *课程评价列表
 */
class MoreCourseEvaluateListActivity : BaseVmActivity<CourseViewModel>() {
    private var currentPage = 1
    private val controller by lazy { MoreCourseEvaluateListController() }
    private var mTransBean: TransBean? = null

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    /**
     * Shows the load placeholder over the refresh layout, then requires a TransBean under "data".
     * Without one the screen closes before any request is made, so later requests can rely on
     * mTransBean being set.
     */
    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多评价")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
    }


    /**
     * Resets the page to 0 so that load's increment requests page 1, which the observer treats as
     * a replace rather than an append.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Advances the page before requesting. For example, after page 2 is shown, a load-more asks
     * for p=3.
     */
    fun load() {
        currentPage++
        getMoreReviewList()
    }

    private fun getMoreReviewList() {
        val map = HashMap<String, String>()
        // cid comes from the passed bean's aValue, and p from the page counter.
        map.put("cid", mTransBean?.aValue.toString())
        map.put("p", currentPage.toString())
        vm?.getCourseCommentReply(map)
    }

    override fun initObserver() {
        super.initObserver()
        // currentPage is read when the response arrives, so it is the last requested page. Pages
        // above 1 are appended. Page 1 replaces the data, and the scroll to the top is posted so
        // it runs after the recycler view has taken the new models.
        vm?.liveData?.observe(this, Observer {
            it?.apply {
                courseReplyBean?.apply {
                    hideViewLoadSir()
                    // Passes the page and the total page count so the controller can decide
                    // whether more can be loaded.
                    controller.showNoMore(currentPage, pages)
                    if (currentPage > 1) {
                        controller.addData(list)
                    } else {
                        controller.setData(list.toMutableList())
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(
                                0
                            )
                        }

                    }

                }
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_evaluate_list
    }
}
