/*
 * Loads a paged term list filtered by topic tabs, with an optional keyword search, and shows it in
 * one of two lists. fetchData builds the tabs from a fixed first tab plus "|"-separated ids and
 * names from stored values. initView wires the tabs, the search box, both refresh layouts and both
 * adapters, and initData sends the first request. Each request goes through refresh or loadData,
 * which raise currentPage and send mPostBean's filter to HomeViewModel.getTermList. The observer
 * in initObserver picks a layout and adapter by the filter's chart, then replaces the list on page
 * 1 and appends on later pages.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.NewTermItemAdapter
import com.alnebex.app.adapter.QuestionTypeAdapter
import com.alnebex.app.adapter.TitleMenuAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.QaPostBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

class TermListActivity : BaseVmActivity<HomeViewModel>() {

    private val mTitleMenuAdapter: TitleMenuAdapter by lazy { TitleMenuAdapter() }

    private val mQuestionTypeAdapter: QuestionTypeAdapter by lazy { QuestionTypeAdapter() }

    private val newTermAdapter: NewTermItemAdapter by lazy { NewTermItemAdapter() }

    /**
     * Last requested page, counted from 1. refresh sets it to 0 and loadData raises it to 1 at
     * once, and each load-more adds one more.
     */
    private var currentPage = 0

    /**
     * Current filter: chart is sent as the parameter name, value as its value, and key as
     * "keywords" when not empty.
     */
    private var mPostBean: QaPostBean? = null

    /**
     * Tab entries. Each entry's index is built to equal its list position, and the tab click
     * handler relies on that to mark the selection.
     */
    private val mTitleList = mutableListOf<TitleMenuBean>()

    /**
     * Tracks whether the search row is shown, so the search button can toggle it.
     */
    private var showSearch = false

    override fun fetchData() {
        super.fetchData()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The loading state placed on the list here is cleared by hideViewLoadSir once a result
        // with termInfoList arrives.
        showViewLoadSir(refreshLayout)

        //初始化主题数据
        mTitleList.add(TitleMenuBean(0, "精华", "istui", "1", true))

        // Extra tabs are added only when isAuditSwitch() is false. Example: ids "3|7" and names
        // "A|B" give tab 1 named "A" with value "3" and tab 2 named "B" with value "7". Unequal
        // counts, or "|" in only one string, add no tab.
        val term_id = getG_STERM_ID()
        val term_name = getG_STERM_NAME()
        if (!isAuditSwitch()) {
            if (!TextUtils.isEmpty(term_id) && !TextUtils.isEmpty(term_name)) {
                if (term_id.contains("|") && term_name.contains("|")) {
                    val termIds = term_id.split("|")
                    val termNames = term_name.split("|")
                    if (termIds.size == termNames.size) {
                        termIds.forEachIndexed { index, s ->
                            mTitleList.add(TitleMenuBean(index + 1, termNames[index], "termid", s, false))
                        }
                    }
                } else if (!term_id.contains("|") && !term_name.contains("|")) {
                    mTitleList.add(TitleMenuBean(1, term_name, "termid", term_id, false))
                }
                // The tip is hidden when both stored values are set and shown otherwise. It is
                // left untouched when the audit switch is on.
                findViewById<MyTextView?>(R.id.mTvTipView).gone()
            } else findViewById<MyTextView?>(R.id.mTvTipView).visible()
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Resetting to 0 makes loadData ask for page 1, which the observer treats as a full
        // replace.
        currentPage = 0
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        currentPage += 1
        getTermList()
    }

    private fun getTermList() {
        val params = hashMapOf<String, String>()
        // Example: chart "istui" and value "1" send istui=1.
        params[mPostBean?.chart.toString()] = mPostBean?.value.toString()
        // Tab clicks set key to "", so "keywords" is left out after switching tabs.
        if (!TextUtils.isEmpty(mPostBean?.key)) params["keywords"] = mPostBean?.key.toString()
        params["p"] = currentPage.toString()
        vm?.getTermList(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("术语列表")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Starts with the "istui" layout shown, to match the default filter set in initData.
        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout).visible()
        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout).gone()
        initView()
        initData()
    }

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    private fun initView() {
        // The search row and mTemp are always shown or hidden together.
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            if (showSearch) {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
            }
            showSearch = !showSearch
        }

        findViewById<MyEditText>(R.id.mEtKey)
            .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                val realKey = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
                // Only the keyboard search action runs a search. The listener returns false in
                // every case, so the event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(realKey)) {
                        ToastUtils.showShort("请输入搜索内容")
                        return@setOnEditorActionListener false
                    }
                    KeyboardUtils.hideSoftInput(this)
                    // The search reuses the chart and value of the selected tab, and the last
                    // selected entry wins. If no tab is selected, nothing is loaded.
                    var selectItem: TitleMenuBean? = null
                    mTitleList.forEach {
                        if (it.isSelect) selectItem = it
                    }
                    selectItem?.let {
                        mPostBean = QaPostBean().apply {
                            chart = it.chart.toString()
                            value = it.chartValue.toString()
                            this.key = realKey
                        }
                        refresh()
                    }
                }
                return@setOnEditorActionListener false
            }

        findViewById<MyRecycleView>(R.id.mRvTitle).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyRecycleView>(R.id.mRvTitle).adapter = mTitleMenuAdapter
        mTitleMenuAdapter.setList(mTitleList)
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                // A tab is selected only where its list position equals the clicked bean's index.
                mTitleList.forEachIndexed { index, titleMenuBean ->
                    titleMenuBean.isSelect = index == bean.index
                }
                mTitleMenuAdapter.setList(mTitleList)
                // A tab click starts a fresh filter with no keyword and reloads from page 1. It
                // also hides the search row and empties the search box.
                mPostBean = QaPostBean().apply {
                    chart = bean.chart
                    value = bean.chartValue
                    key = ""
                }
                refresh()
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE
                val editText = findViewById<MyEditText>(R.id.mEtKey)
                editText.text = Editable.Factory.getInstance().newEditable("")
            }
        })

        // Both layouts call the same refresh and loadData, so paging behaves the same whichever
        // layout is visible.
        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.apply {
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadData() }
        }

        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.apply {
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadData() }
        }

        // Three-column grid for results of any chart other than "istui".
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :
            QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                // Opens TermDetailsActivity with a TransBean whose aValue is the clicked term's
                // tid, passed under "data".
                val intent = Intent(this@TermListActivity, TermDetailsActivity::class.java)
                intent.putExtra("data", TransBean().apply { aValue = content.tid } as Serializable)
                ActivityUtils.startActivity(intent)
            }
        })
        // Two-column staggered list for "istui" results.
        findViewById<MyEpoxyRecyclerView>(R.id.new_recycler_view).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<MyEpoxyRecyclerView>(R.id.new_recycler_view).adapter = newTermAdapter
    }

    private fun initData() {
        // The default filter matches the fixed first tab, which is created already selected.
        mPostBean = QaPostBean().apply {
            chart = "istui"
            value = "1"
        }
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Results without termInfoList are ignored, and then the loading state stays on.
            it?.termInfoList?.let { data ->

                hideViewLoadSir()

                // Example: with 3 pages, currentPage 3 gives true and stops load-more, while
                // currentPage 2 gives false.
                val isNoMoreData = currentPage >= data.pages

                // The "istui" chart uses newRefreshLayout and newTermAdapter. Every other chart
                // uses smartRefreshLayout and mQuestionTypeAdapter.
                if (TextUtils.equals("istui", mPostBean?.chart)) {

                    findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout).visible()
                    findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout).gone()

                    if (isNoMoreData) {
                        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.finishLoadMore()
                    }
                    // A pull-to-refresh also ends here, since refresh and load-more share this one
                    // observer.
                    if (findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.isRefreshing == true) findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout)?.finishRefresh()
                    // The empty view is updated only on page 1, so an empty later page leaves the
                    // list and empty view as they were.
                    if (currentPage == 1) {
                        if (data.list.isNullOrEmpty()) findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                        else findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                        newTermAdapter.setList(data.list)
                    }
                    else newTermAdapter.addData(data.list)
                } else {

                    // Same handling as the "istui" branch, using the other layout and the grid
                    // adapter.
                    findViewById<SmartRefreshLayout?>(R.id.newRefreshLayout).gone()
                    findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout).visible()

                    if (isNoMoreData) {
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.finishLoadMore()
                    }
                    if (findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.isRefreshing == true) findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.finishRefresh()
                    // Page 1 replaces the grid items, and later pages append to them.
                    if (currentPage == 1){
                        if (data.list.isNullOrEmpty()) findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                        else findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                        mQuestionTypeAdapter.setList(data.list)
                    }
                    else mQuestionTypeAdapter.addData(data.list)
                }
            }
        })
    }

    /**
     * This layout holds both refresh layouts, both lists, the tab row and the search views.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_term_list
    }

}
