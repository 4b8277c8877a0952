/*
 * Shows a paged three-column grid of course terms for the course id in the "data" extra, with
 * pull-to-refresh and load-more driving one page counter. Each request goes to the view model with
 * showPage set. The live data observer ends the refresh and load-more states, marks the end once
 * the page reaches the total, and replaces or appends the adapter's list. Tapping a term opens its
 * detail screen with the term id wrapped in a new TransBean.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.QuestionTypeAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

class MoreCourseTermListActivity : BaseVmActivity<CourseViewModel>() {

    private var currentPage = 1
    private val mQuestionTypeAdapter by lazy { QuestionTypeAdapter() }
    private var mTransBean: TransBean? = null

    /**
     * Shows the load placeholder, then closes the screen with a toast if no TransBean was passed,
     * so no request is sent without a course id.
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

    /**
     * Starting from 0 makes loadData request page 1, which the observer uses to replace the list
     * instead of appending to it.
     */
    private fun refresh() {
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        currentPage++
        getTermList()
    }

    /**
     * Sends the course id from aValue, showPage fixed at 1, and the page counter as p.
     */
    private fun getTermList() {
        val map = HashMap<String, String>()
        map.put("cid", mTransBean?.aValue.toString())
        map.put("showPage", "1")
        map.put("p", currentPage.toString())
        vm?.getCourseTermList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.apply {
                courseTermList?.apply {
                    hideViewLoadSir()
                    // When the current page reaches or passes the total, for example page 3 of 3,
                    // load-more ends with no more data so the footer stops asking. Otherwise the
                    // flag is cleared, so a refresh after reaching the end turns loading back on.
                    if (currentPage >= this.pages) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                    }

                    // Stops the refresh spinner only when a pull-to-refresh is in progress, since
                    // a load-more response also arrives here.
                    if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.isRefreshing == true) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                    }

                    // Page 1 comes from a refresh or the first fetch and replaces the list. Later
                    // pages are appended.
                    if (currentPage == 1) {
                        mQuestionTypeAdapter.setList(list)
                    } else {
                        mQuestionTypeAdapter.addData(list)
                    }
                }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多术语")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener { loadData() }
        // Three terms per row.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mQuestionTypeAdapter

        // The term's tid travels as aValue under the same "data" key that this screen reads for
        // its own input.
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object : QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                val intent = Intent(this@MoreCourseTermListActivity, TermDetailsActivity::class.java)
                val bean = TransBean()
                bean.aValue = content.tid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        })
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_course_term_list
    }
}
