/*
 * Shows a paged list of e-books filtered by category, with a banner on top and a category column
 * on the left. The categories come from g_STERM_ID and g_STERM_NAME, behind a fixed first entry at
 * index 0. Tapping a category, pulling to refresh or tapping the reading-record button resets the
 * page counter and requests page 1 through the view model. The observer replaces the banner and
 * list for page 1 and appends for later pages. load builds each request from the shared
 * currentPage, checkCateIndex and isReadingLog.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.BookItemsBean
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerAdapter
import com.alnebex.app.adapter.SeriesCateListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.epoxy.controller.EBookListController
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.g_STERM_ID
import com.alnebex.app.ext.g_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class EBooksListActivity : BaseVmActivity<BookViewModel>() {
    /**
     * 0 means nothing has been requested yet. load increments it before sending, so the first
     * request is p=1, and the observer treats any value above 1 as a page to append.
     */
    internal var currentPage = 0
    /**
     * Position in cateList of the selected category. It equals each item's index field because
     * items are numbered in insertion order, and 0 selects the fixed first entry.
     */
    private var checkCateIndex = -1
    /**
     * Stored so that load-more requests stay in the same mode as the last refresh.
     */
    private var isReadingLog = false

    private val cateList = mutableListOf<SeriesCateItemBean>()
    internal val bannerAdapter by lazy { BannerAdapter(this) }
    private val cateAdapter: SeriesCateListAdapter by lazy { SeriesCateListAdapter() }
    internal val controller by lazy { EBookListController() }
    override fun fetchData() {
        super.fetchData()
        refreshTermList()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("电子书籍")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLljLView)?.visible()
        findViewById<MyTextView>(R.id.mTvjLView).text = "阅读记录"

        findViewById<MyLinearLayout>(R.id.mLljLView).singleClickListener {
            refresh(bol = true)
        }
        // Only the height uses this value, since the width becomes MATCH_PARENT. For example, a
        // 1080px screen at 3x density gives 1080 - 90 = 990, and 990 / 3.224 is about 307px high.
        val bannerWidth = screenWidth - 15.dp * 2
        val bannerHeight = bannerWidth / 3.224
        val bannerLp = findViewById<Banner>(R.id.mBanner).layoutParams as FrameLayout.LayoutParams
        bannerLp.width = FrameLayout.LayoutParams.MATCH_PARENT
        bannerLp.height = bannerHeight.toInt()
        findViewById<Banner>(R.id.mBanner).layoutParams = bannerLp
        findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerItemClickListener { _, data ->
            jump2NextPage(data?.url)
        }
        findViewById<MyRecycleView>(R.id.mRvLeftList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<MyRecycleView>(R.id.mRvLeftList).adapter = cateAdapter
        cateAdapter.setSeriesCateClickListener(object : SeriesCateListAdapter.SeriesCateClickListener {
            // Checks only the tapped item, records its index and resubmits the list. It then
            // reloads page 1 outside reading-record mode.
            override fun clickCateItem(index: Int) {
                for (it in cateList) {
                    if (it.index == index) {
                        it.isCheck = true
                        checkCateIndex = index
                    } else {
                        it.isCheck = false
                    }
                }
                cateAdapter.setList(cateList)
                refresh(false)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh(false)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load(isReadingLog)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_books_list
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    //获取cate list
    private fun refreshTermList() {
        val termIds = g_STERM_ID
        val termNames = g_STERM_NAME

        // Rebuilt from scratch on each fetch, so the fixed entry is always at position 0.
        cateList.clear()
        val recommendSeries = SeriesCateItemBean()
        recommendSeries.index = 0
        recommendSeries.id = "istui"
        recommendSeries.name = "推荐"
        cateList.add(recommendSeries)

        // Both strings must be non-empty. If both contain '|', "a|b" with "X|Y" adds items with
        // indexes 1 and 2, but only when the counts match. If neither contains '|', one item with
        // index 1 is added. A mixed case or a count mismatch leaves only the fixed entry.
        if (!termIds.isNullOrEmpty() && !termNames.isNullOrEmpty()) {
            if (termIds.contains("|") && termNames.contains("|")) {
                val idList = termIds.split("|")
                val nameList = termNames.split("|")
                if (idList.size == nameList.size) {
                    idList.forEachIndexed { index, s ->
                        val series = SeriesCateItemBean()
                        series.index = index + 1
                        series.id = s
                        series.name = nameList[index]
                        cateList.add(series)
                    }
                }
            } else if (!termIds.contains("|") && !termNames.contains("|")) {
                val series = SeriesCateItemBean()
                series.index = 1
                series.id = termIds
                series.name = termNames
                cateList.add(series)
            }
        }
        cateList.forEach {
            it.isCheck = false
        }
        // Safe to index because the fixed entry was always added above.
        cateList[0].isCheck = true
        checkCateIndex = 0
        cateAdapter.setList(cateList)
        refresh(false)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.bookListBean?.let { bookList ->
                controller.showNoMore(currentPage, bookList.pages)
                if (currentPage > 1) {
                    controller.addData(bookList.list)
                } else {
                    // Page 1 only: an empty or null banner list hides the whole top frame.
                    if (bookList.banner.isNullOrEmpty()) {
                        findViewById<MyFrameLayout>(R.id.mFlTopLayout).gone()
                    } else {
                        bannerAdapter.setData(bookList.banner)
                        bannerAdapter.notifyDataSetChanged()
                        findViewById<MyFrameLayout>(R.id.mFlTopLayout).visible()
                    }
                    controller.setData(bookList.list as MutableList<BookItemsBean>?)
                    // Posted so that the scroll runs after the new data has been handed to the
                    // list rather than during the update.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {

                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Every fresh load goes through here, setting the mode and restarting paging from page 1.
     */
    fun refresh(bol: Boolean) {
        isReadingLog = bol
        currentPage = 0
        load(bol)
    }

    fun load(bol: Boolean) {
        currentPage++
        val map = hashMapOf<String, String>()
        // The fixed entry sends istui=1 with the whole g_STERM_ID string, which may be a
        // '|'-joined list. Any other entry sends only its own id.
        if (checkCateIndex == 0) {
            map["istui"] = "1"
            map["termid"] = g_STERM_ID
        } else {
            map["termid"] = "${cateList[checkCateIndex].id}"
        }
        map["kind"] =
            "3"
        // Only the reading-record button and its later pages pass true. Pull-to-refresh and category taps pass
        // false, so they leave reading-record mode.
        if (bol) {
            map["islog"] = "1"
        }
        // Holds the incremented counter: a refresh sends 1, and successive load-mores send 2, 3
        // and so on.
        map["p"] = "$currentPage"
        vm?.getBookList(map)
    }
}
