/*
 * Lists case studies for the current term, optionally filtered by a tag, in a paged Epoxy list
 * with pull-to-refresh, load-more and optional banners whose links open another page. fetchData()
 * requests the tag list and the first page, and onResume() requests the first page again.
 * refresh() resets currentPage so that load() asks for page 1. The BookViewModel LiveData observer
 * then replaces the list on page 1 or appends later pages. Choosing a term or a tag updates termId
 * or selectId before calling refresh(), because getCaseList() rebuilds its parameters from these
 * fields on every request.
 */
package com.alnebex.app.ui.dssfragment

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.bean.anlibean.Tagnum
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.epoxy.controller.CaseListController
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.BookViewModel
import kotlinx.android.synthetic.main.fragment_an_li_yan_jiu_sc.*

class AnLiYanJiuSCFragment: BaseVmFragment<BookViewModel>(), HorizontalAdapter.OnItemClickListener,
    HorizontalHistoryAdapter.OnItemClickListener, AnLiSelectAdapter.OnItemClickListener {
    // Index of the selected term item; only index 0 adds isTui=1 to the list request.
    var currentNo = 0
    var isSave = 0
    lateinit var adapter: HorizontalAdapter
    internal var isFirstEnter = false
    internal var currentPage = 0
    var termId = getG_STERM_ID(this)
    // Tag id used as a filter; when it is null no tagId is sent, so the list is unfiltered.
    var selectId: String? = null
    lateinit var historyAdapter: HorizontalHistoryAdapter
    internal val controller: CaseListController by lazy { CaseListController() }
    val termItems = ArrayList<TitleBean>()
    val historyItems = ArrayList<SearchHistory>()
    var tags: List<Tagnum> = ArrayList()
    override fun fetchData() {
        getTagList()
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
        } catch (e: Exception) {
            Log.e("致命错误", e.toString())
        }
    }

    private fun initView() {
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        termItems.clear()
        historyItems.clear()
        recycler_view.run {
            setControllerAndBuildModels(controller)
        }
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setMyBannerBlock1 {
            // Banner clicks with a null or empty url are ignored.
            if (it.url != null && it.url?.length != 0) {
                goToPage(it)
            }
        }
    }

    private fun goToPage(it: BannerItemBean?) {
        mActivity.jump2NextPage(it?.url)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage += 1
        try {
            getCaseList()
        } catch (e: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_an_li_yan_jiu_sc
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    private fun getCaseList() {
        val map = mutableMapOf<String, String>()
        map["termId"] = termId
        map["kind"] = "2"
        selectId?.let {
            map["tagId"] = it
        }
        // Example: with currentNo 0 and selectId "5", the map holds termId, kind=2, tagId=5,
        // isTui=1, islog=1 and p.
        if(currentNo==0)   map["isTui"] = "1"
        map["islog"] = "1"
        map["p"] = currentPage.toString()
        vm?.getSCAnLiList(map)
    }

    private fun getTagList() {
        val map = mutableMapOf<String, String>()
        map["termid"] = termId
        vm?.getAnLiTagList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it ?: return@Observer
            it.bookListBean?.let { bookList ->
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (isFirstEnter) {
                    isFirstEnter = false
                }
                // Banners are cleared first and set again only when this response carries a
                // non-empty banner list, so a response without banners removes the old ones.
                controller.setBannerData(null)
                controller.showNoMore(currentPage, bookList.pages)
                if (currentPage > 1) {
                    controller.addData(bookList.list)
                } else {
                    controller.setData(bookList.list.toMutableList())
                    // The scroll is posted so it runs on a later pass of the main thread, after
                    // setData. The ?. call skips it if the view is gone by then.
                    recycler_view.post { recycler_view?.scrollToPosition(0) }
                }
                if (!bookList.banner.isNullOrEmpty()) {
                    controller.setBannerData(bookList.banner)
                }
            }
        })
    }

    override fun onShow(show: Boolean) {
    }

    override fun onItemClick(position: Int) {
        // A term change also clears the tag filter, because getTagList() then reloads the tags for
        // the new term.
        termId = "${termItems[position].value}"
        currentNo = position
        selectId = null
        refresh()
        getTagList()
    }

    override fun onHistoryItemClick(position: Int) {
        var label = ""
        historyItems.forEach {
            if (label.isEmpty()) {
                if (it.click) label += it.name
            } else if (it.click) label += "、${it.name}"
        }
    }

    override fun onSelectItemClick(position: Int) {
        // Position -1 means no tag; any other position indexes into tags, and that tag's id
        // becomes the tagId filter.
        if (position == -1 ) {
            selectId = null
        } else {
            selectId = tags[position].id.toString()
        }
        refresh()
    }

}
