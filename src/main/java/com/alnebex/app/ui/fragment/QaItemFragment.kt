/*
 * Loads the user's collected Q&A items into a paged list of text rows, one per material. Refresh
 * resets currentPage to 0 and calls load(), which increments it and requests that page from the
 * view model. Load-more calls load() alone. The liveData observer stops both spinners, sets the
 * no-more flag from currentPage and the page count, and clears old rows only for page 1. The
 * counter is what ties each request to the page the observer renders.
 */
package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alnebex.app.ext.jumpNextPage
/**
 * story：关注收藏里的"问答"页（AttentionListActivity 的一个标签）。收藏列表按页加载，点一项打开它的详情。
 */
class QaItemFragment : BaseVmFragment<MineViewModel>() {

    /**
     * Last requested page; 0 until the first load, which then asks for page 1.
     */
    private var currentPage = 0

    companion object {
        fun createInstance() = QaItemFragment()
    }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_collect_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
    }

    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    private fun refresh() {
        // Reset to 0 because load() increments before it sends.
        currentPage = 0
        load()
    }

    //收藏类型 type：1 术语 2 问答 3 课程 4 老师 5 宝典
    private fun load() {
        // Incremented first so the observer compares against the page really requested.
        currentPage++
        vm?.getUserCollectTopic(hashMapOf("type" to "2", "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // A null value, or one without a Q&A page, leaves the list as it is.
            it?.collectTopicListBean?.let { page ->
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Example: pages = 5 and currentPage = 5 disable load-more; refreshing to page 1
                // re-enables it.
                refreshLayout.setNoMoreData(currentPage >= page.pages)
                val layout = requireView().findViewById<LinearLayout>(R.id.mLlList)
                // Only page 1 replaces the rows; later pages add to them.
                if (currentPage <= 1) layout.removeAllViews()
                page.list.forEach { item ->
                    layout.addView(TextView(mActivity).apply {
                        text = item.material
                        setPadding(40, 30, 40, 30)
                        // A null tRID is passed as an empty string.
                        setOnClickListener { mActivity.jumpNextPage(item.tRID ?: "", "8") }
                    })
                }
            }
        })
    }
}
