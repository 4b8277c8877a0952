/*
 * Shows the user's purchased or downloaded e-books, chosen once from the passed TransBean, as a
 * paged list with a horizontal term row and a tag flow above it. Each request goes through
 * getCaseList to BookViewModel. Each answer returns through the liveData observer in initObserver,
 * which hands pages to EBookListController and closes the refresh or load-more spinner. The state
 * that filters the request is currentPage, selectId and termId. Term clicks, tag clicks and pull
 * gestures change it, then call refresh so the list restarts at page 1.
 */
package com.alnebex.app.ui.dssfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alnebex.app.R
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.Label
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EBookListController
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import kotlinx.android.synthetic.main.activity_ebook_buy_and_down.*

//仅仅用于购买或者下载
class EbookBuyAndDownActivity : BaseVmActivity<BookViewModel>(), HorizontalAdapter.OnItemClickListener, HorizontalHistoryAdapter.OnItemClickListener {
    // refresh sets this to 0 and load increments it before sending, so the first request asks for
    // p=1. The observer appends only when it is above 1.
    private var currentPage = 0

    // At the default 0 no "islog" key is sent. Only the value 1 adds it.
    var isSave = 0
    private var mTransBean: TransBean? = null
    // While null the tag filter is omitted. Once a tag is clicked it is never null again, so
    // deselecting sends an empty "TagIDStr".
    var selectId: String? = null
    // Cleared after the first non-empty labelList, so later pages and refreshes don't duplicate
    // the tags or rebuild the flow layout.
    var isAddlabel: Boolean = true

    private val controller: EBookListController by lazy { EBookListController() }

    override fun createVm() = BookViewModel()

    var tags = ArrayList<Label>()

    override fun fetchData() {
        super.fetchData()
        // initView reads aValue from this bean to choose between buy mode and download mode.
        mTransBean = intent.getSerializableExtra("data") as TransBean
    }

    override fun getLayoutId() = R.layout.activity_ebook_buy_and_down

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()

        } catch (e: java.lang.Exception) {
        }
    }

    // initView sets exactly one of isBuy and isDown to "1". Both are sent with every request, and
    // isBuy also picks the view model call.
    var isBuy: String = "0"
    var isDown: String = "0"

    private fun initView() {
        if (mTransBean?.aValue == "1") {
            sTitle("我的购买")
            isBuy = "1"
        } else {
            sTitle("我的下载")
            isDown = "1"
        }
        refresh()
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }


        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)

        // Banner taps navigate only when the item has a non-empty url.
        controller.setMyBannerBlock1 {
            if (!it.url.isNullOrEmpty()) {
                goToPage(it)
            }
        }

        termItems.clear()
        historyItems.clear()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_term.layoutManager = layoutManager

        termItems.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))

        adapter = HorizontalAdapter(this, termItems, this)
        rv_term.adapter = adapter
    }


    private fun initFlag() {
        // The adapter wraps the same tags list through an unchecked cast, so it shows whatever the
        // observer added to tags.
        val tagAdapter: TagAdapter<Label?> = object : TagAdapter<Label?>(tags as MutableList<Label?>) {
            override fun getView(parent: FlowLayout, position: Int, item: Label?): View {
                val tv = LayoutInflater.from(this@EbookBuyAndDownActivity).inflate(
                    R.layout.item_anli_select_type,
                    tf_bq, false
                ) as TextView
                tv.text = item?.name
                return tv
            }
        }

        tf_bq.setJumpXz(true)
        tf_bq.adapter = tagAdapter

        tf_bq.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tapping the selected tag again clears the filter. For example, with selectId
                // "5", tapping the tag with iD 5 sets it to "". Either branch reloads from page 1.
                if (selectId.equals(tags[position].iD.toString(), false)) {
                    selectId = ""
                    refresh()
                } else {
                    selectId = tags[position].iD.toString()
                    refresh()
                }
                return true
            }
        })
    }

    private fun goToPage(it: BannerItemBean) {
        jump2NextPage(it.url)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this,
            Observer<BookViewModel.BookUiModel?> { uiModel: BookViewModel.BookUiModel? ->
                if (null != uiModel) {
                    uiModel.bookListBean?.let { it ->
                        smartRefreshLayout.finishRefresh()
                        smartRefreshLayout.finishLoadMore()

                        val labelList = it.labelList
                        if (!labelList.isNullOrEmpty()) {
                            if (isAddlabel) {
                                tags.addAll(labelList)
                                initFlag()
                                isAddlabel = false
                            }
                        }

                        // The old banner is cleared first and set again only when this answer
                        // carries one, so a stale banner does not remain.
                        controller.setBannerData(null)

                        controller.showNoMore(currentPage, it.pages)

                        // For example, currentPage 3 appends. Page 1 replaces the list and posts a
                        // scroll to the top so it runs after the new models are laid out.
                        if (currentPage > 1) {
                            controller.addData(it.list)
                        } else {
                            controller.setData(it.list.toMutableList())
                            recycler_view.post { recycler_view?.scrollToPosition(0) }
                        }
                        if (!it.banner.isNullOrEmpty()) {
                            controller.setBannerData(it.banner)
                        }
                    }
                }
            })
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    // The increment happens before the request, so a load-more after page 2 asks for p=3.
    fun load() {
        currentPage++
        try {
            getCaseList()
        } catch (e: java.lang.Exception) {
        }
    }


    private fun getCaseList() {
        val hashMap = HashMap<String, String>()
        // Every request sends "kind" as "3", whatever the mode or filter.
        hashMap["kind"] = "3"
        // A term chosen in the term row filters the list; the first entry (推荐) keeps it unfiltered.
        if (currentNo != 0) hashMap["termId"] = termId
        if (null != selectId) hashMap["TagIDStr"] = selectId.toString()
        if (1 == isSave) {
            hashMap["islog"] = isSave.toString()
        }

        hashMap["isbuy"] = isBuy
        hashMap["isdown"] = isDown
        hashMap["p"] = currentPage.toString()


        // isBuy "1" calls the purchase list, any other value calls the download list.
        if (isBuy == "1") {
            vm?.getMyBuyBookList(hashMap)
        } else {
            vm?.getMyDownBookList(hashMap)
        }
    }

    lateinit var adapter: HorizontalAdapter
    // Starts at 0, so termId is not sent until a term at another position is clicked.
    var currentNo = 0

    val termItems = ArrayList<TitleBean>()
    val historyItems = ArrayList<SearchHistory>()

    // Stores the clicked position and that term's value, which getCaseList reads, then reloads
    // from page 1.
    override fun onItemClick(position: Int) {
        currentNo = position
        termId = termItems[position].value.toString()

        refresh()
    }

    override fun onHistoryItemClick(position: Int) {
        // Joins the names of clicked history items with "、". For example, clicked "A" and "B" give
        // "A、B".
        var result = ""
        historyItems.forEach {
            if (result.isEmpty()) {
                if (it.click) result += it.name
            } else {
                if (it.click) result += "、${it.name}"
            }
        }
    }

    // Defaults to G_STERM_ID until a term is clicked.
    var termId: String = G_STERM_ID

    // Reloads the term row in place and redraws it. It needs initView to have assigned adapter. It
    // leaves currentNo and termId unchanged and does not reload the book list.
    fun updateData() {
        termItems?.let {
            if (termItems != null) {
                it.clear()
                it.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
