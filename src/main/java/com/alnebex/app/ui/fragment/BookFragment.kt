/*
 * Shows the user's collected items of type 5 as a paged list of tappable text rows.
 * Pull-to-refresh resets the page counter and loads again, and load-more asks for the next page.
 * currentPage is shared between load and the observer. The observer uses it to decide whether to
 * clear the list and whether more pages remain.
 */
package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.MineViewModel
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.VideoPlayerActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：关注收藏里的"宝典"页（AttentionListActivity 的一个标签）。收藏列表按页加载，点一项打开它的详情。
 */
class BookFragment : BaseVmFragment<MineViewModel>() {

    /**
     * Holds the last page requested. It is 0 only before the first load, because load increments
     * it before sending.
     */
    private var currentPage = 0

    companion object {
        fun createInstance() = BookFragment()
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
        currentPage = 0
        load()
    }

    //收藏类型 type：1 术语 2 问答 3 课程 4 老师 5 宝典
    private fun load() {
        // The counter goes up before the request, so refresh asks for p=1 and each load-more asks
        // for the page after the last one.
        currentPage++
        vm?.getUserCollectBook(hashMapOf("type" to "5", "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.collectBookListBean?.let { page ->
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                // Both are finished because the same observer serves refresh and load-more.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // More loading is turned off once the counter reaches page.pages. For example,
                // page 3 of 3 ends it.
                refreshLayout.setNoMoreData(currentPage >= page.pages)
                val layout = requireView().findViewById<LinearLayout>(R.id.mLlList)
                // Page 1 replaces all existing rows, and later pages are appended below them.
                if (currentPage <= 1) layout.removeAllViews()
                page.list.forEach { item ->
                    layout.addView(TextView(mActivity).apply {
                        text = item.title
                        setPadding(40, 30, 40, 30)
                        setOnClickListener { openBook(item) }
                    })
                }
            }
        })
    }

    //和首页宝典一样：Type 为 2 是视频，其它打开 LinkURL
    private fun openBook(item: BookItemsBean) {
        // Type "2" opens the video player with nID and termID in a TransBean. Every other type
        // first sets the pay channel, then opens linkURL in a web view.
        if (TextUtils.equals("2", item.type)) {
            val intent = Intent(mActivity, VideoPlayerActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = item.nID
            transBean.bValue = item.termID
            transBean.cValue = ""
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        } else {
            MyConstants.PAY_CHANNEL = "app-news-details"
            startWebViewActivity(mActivity, item.linkURL)
        }
    }
}
