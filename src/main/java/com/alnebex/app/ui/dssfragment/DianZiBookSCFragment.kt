/*
 * Shows a paged book list through an Epoxy controller, with pull-to-refresh and load-more. refresh
 * resets the page counter and calls load, which bumps the page and asks the ViewModel for data
 * using parameters built from the current term, tab and tag. The liveData observer ends the
 * refresh or load animation. It replaces the list on page 1 or appends on later pages, then
 * applies the banner. Clicks on term tabs and tag chips change that shared filter state and then
 * call refresh.
 */
package com.alnebex.app.ui.dssfragment

import android.os.Bundle

import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.Tagnum
import com.alnebex.app.epoxy.controller.EBookListController
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DianZiBookSCFragment : BaseVmFragment<BookViewModel>(),
    HorizontalAdapter.OnItemClickListener, HorizontalHistoryAdapter.OnItemClickListener,
    AnLiSelectAdapter.OnItemClickListener {
    lateinit var adapter: HorizontalAdapter
    lateinit var historyAdapter: HorizontalHistoryAdapter
    val termItems = arrayListOf<TitleBean>()
    val historyItems = arrayListOf<SearchHistory>()
    /**
     * Index of the selected term tab; index 0 adds the isTui flag to the request.
     */
    var currentNo = 0
    var isSave = 0//标签状态
    var selectId: String? = null
    var tags: ArrayList<Tagnum>? = null
    /**
     * Starts from the global term id and is replaced when a term tab is clicked.
     */
    var termId = getG_STERM_ID()
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
        }catch (_:Exception){}
    }

    private fun initView() {
        view?.findViewById<SmartRefreshLayout>(R.id.sm_ebook)?.setOnRefreshListener { refresh() }
        view?.findViewById<SmartRefreshLayout>(R.id.sm_ebook)?.setOnLoadMoreListener { load() }
        // The same controller gets the refresh layout below, so it can drive the no-more footer.
        view?.findViewById<MyEpoxyRecyclerView>(R.id.rv_ebook)?.setControllerAndBuildModels(controller)
        val layout = requireView().findViewById<SmartRefreshLayout>(R.id.sm_ebook)
        controller.setRefreshLayout(layout)
        controller.setMyBannerBlock1 {
            if (!it.url.isNullOrEmpty()) {
                goToPage(it)
            }
        }
    }

    override fun onShow(show: Boolean) {

    }

    /**
     * Reloads page 1 on every resume, in addition to the fetchData load.
     */
    override fun onResume() {
        super.onResume()
        //刷新
        refresh()
    }

    private fun goToPage(it: BannerItemBean) {
        mActivity.jump2NextPage(it.url)
    }


    private val controller: EBookListController by lazy {
        EBookListController()
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            it?.bookListBean?.let {
                view?.findViewById<SmartRefreshLayout>(R.id.sm_ebook)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.sm_ebook)?.finishLoadMore()
                // Banner is cleared first and set again only when the response has one, so a
                // response without a banner removes the old one.
                controller.setBannerData(null)
                //当前数据如果是最后一页，则显示底部 没有更多,并刷新数据
                controller.showNoMore(currentPage, it.pages)
                // Pages after the first are appended; page 1 replaces the data and scrolls to the
                // top in a post, once the new models are laid out.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list.toMutableList())
                    view?.findViewById<MyEpoxyRecyclerView>(R.id.rv_ebook)?.post {
                        view?.findViewById<MyEpoxyRecyclerView>(R.id.rv_ebook)?.scrollToPosition(0)
                    }
                }
                if (!it.banner.isNullOrEmpty()) {
                    controller.setBannerData(it.banner)
                }
            }
        }
    }

    /**
     * Page currently requested; refresh sets 0 and load increments before sending, so the first
     * request sends p=1, then 2, 3 on each load-more.
     */
    private var currentPage: Int = 0
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {

        currentPage += 1
        try {
            getCaseList()
        }catch (_:Exception){}
    }

    private fun getCaseList() {
        val map = HashMap<String, String>()
        map["termId"] = termId
            // Recommendation flag is sent only for the first tab.
            if (currentNo == 0) map["isTui"] = "1"
        map["kind"] = "3"
        if (selectId != null) {
            // tagId is sent only while a tag is selected.
            map["tagId"] = selectId!!
        }
        map["islog"] = "1"
        map["p"] = "$currentPage"
        getVm()?.getSCBookList(map)
    }

    /**
     * Switching term tabs changes termId and restarts paging from page 1.
     */
    override fun onItemClick(position: Int) {
        currentNo = position
        termId = termItems[position].value.toString()
        refresh()
    }

    override fun onHistoryItemClick(position: Int) {
        // Joins the names of clicked history items with "、"; for example, clicked A and C with B
        // unclicked gives "A、C".
        var selectTitle = ""
        historyItems.forEach {
            if (selectTitle.isEmpty()) {
                if (it.click) {
                    selectTitle += it.name
                }
            } else {
                if (it.click) {
                    selectTitle += "、"
                    selectTitle += it.name
                }
            }
        }
    }

    override fun onSelectItemClick(position: Int) {
        // Position -1 clears the tag filter.
        if (position == -1) {
            selectId = null
        } else {
            selectId = tags?.get(position)?.id.toString()
        }
        refresh()
    }

    /**
     * Rebuilds the term tabs from the saved global term id and name, with a "推荐" entry; adapter
     * must already be initialized.
     */
    fun updateData() {
        termItems.clear()
        termItems.addAll(
            ShushuUtils().getSaveShushu(
                getG_STERM_ID(),
                getG_STERM_NAME(),
                "推荐"
            )
        )
        adapter.setData(termItems)
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dian_zi_sc_book
    }
}
