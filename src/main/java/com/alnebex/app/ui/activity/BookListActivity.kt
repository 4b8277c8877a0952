/*
 * Shows a two-column, paged list of books, filtered by the selected title tab, an optional search
 * keyword and at most one selected tag. Every trigger (tab click, keyboard search, tag click,
 * pull-to-refresh) builds a fresh QaPostBean into mPostBean and calls refresh, which resets
 * currentPage and then goes through loadData to getBookList, where mPostBean becomes request
 * parameters for the view model. Results come back through one vm.liveData observer. A book-list
 * result settles the refresh and load-more state, then either replaces or appends items. A
 * tag-list result rebuilds the tag flow layout.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BookMoreItemAdapter
import com.alnebex.app.adapter.TitleMenuAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.QaPostBean
import com.alnebex.app.entity.TagItemBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BookListActivity: BaseVmActivity<BookViewModel>() {

    /**
     * Adapter for the book grid; page 1 results replace its items and later pages are appended.
     */
    private val mBookItemAdapter by lazy { BookMoreItemAdapter() }
    /**
     * Backing list for the tag flow adapter; the click handler keeps at most one entry selected.
     */
    private val tagList = ArrayList<TagItemBean>()
    private val mTitleMenuAdapter by lazy { TitleMenuAdapter() }
    /**
     * Title tabs: two fixed entries with index 0 and 1, then any term tabs from index 2 upward;
     * clickItem relies on each bean's index matching its list position.
     */
    private val mTitleList = ArrayList<TitleMenuBean>()
    /**
     * Page counter that loadData increments before each request, so the first request after
     * refresh asks for page 1.
     */
    private var currentPage = 0
    /**
     * Current query; getBookList dereferences its chart and value with !!, so it must be set
     * before any request.
     */
    private var mPostBean: QaPostBean? = null
    private var showSearch = false

    /**
     * initData issues the tag request and the first page request before initView attaches
     * listeners and adapters.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("查宝典")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initData()
        initView()
    }

    override fun fetchData() {
        super.fetchData()
        // The loading state stays over the refresh layout until the first book-list result calls
        // hideViewLoadSir.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // The first tab starts selected and uses the same chart and value ("istui", "1") as the
        // default query in initData.
        mTitleList.add(TitleMenuBean(0,"精选", "istui", "1", true))
        mTitleList.add(TitleMenuBean(1,"最新", "isnew", "1", false))
        val termid = getG_STERM_ID()
        val termname = getG_STERM_NAME()
        // Term ids and names are parallel "|"-separated strings; for ids "3|7" and names "A|B"
        // this adds tabs at index 2 (value 3) and index 3 (value 7). Mismatched counts, or only
        // one string containing "|", add no term tab.
        if(!TextUtils.isEmpty(termid) && !TextUtils.isEmpty(termname)) {
            if(termid.contains("|") && termname.contains("|")) {
                val ids = termid.split("|")
                val names = termname.split("|")
                if(ids.size == names.size) {
                    ids.forEachIndexed { index, s ->
                        mTitleList.add(TitleMenuBean(index+2,names[index], "termid", ids[index], false))
                    }
                }
            } else if(!termid.contains("|") && !termname.contains("|")) {
                mTitleList.add(TitleMenuBean(2,termname, "termid", termid, false))
            }
            // The tip is hidden whenever both term strings are non-empty, even when the checks
            // above added no tab.
            findViewById<MyTextView>(R.id.mTvTipView).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvTipView).visible()
        }
    }

    /**
     * The tab's chart becomes the parameter key, so chart "istui" with value "1" on the first page
     * yields {istui=1, p=1}; keywords and tagid are sent only when non-empty.
     */
    private fun getBookList() {
        val params = mutableMapOf<String, String>()
        params[mPostBean?.chart!!] = mPostBean?.value!!
        if(!mPostBean?.key.isNullOrEmpty()) {
            params["keywords"] = "${mPostBean?.key}"
        }
        if(!mPostBean?.tag.isNullOrEmpty()) {
            params["tagid"] = "${mPostBean?.tag}"
        }
        params["p"] = "$currentPage"
        vm?.getBookList(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.bookListBean?.let {
                hideViewLoadSir()
                // Once the page just loaded reaches the server's page count, load-more is closed;
                // with pages = 3, loading page 3 disables further loading.
                if (currentPage >= it.pages) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                }
                // Only a pull-to-refresh leaves the layout refreshing, so the spinner is finished
                // just in that case.
                if(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.isRefreshing() == true) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                }
                // Page 1 replaces the list and toggles the empty view; any later page is appended.
                if (currentPage == 1) {
                    if (it.list.isNullOrEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    mBookItemAdapter.setList(it.list)
                } else {
                    mBookItemAdapter.addData(it.list)
                }
            }
            it?.tagListBean?.let {
                tagList.clear()
                tagList.addAll(it.list)
                findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
                // Each result rebuilds the adapter over tagList, so tags are inflated again from
                // the current list contents.
                findViewById<TagFlowLayout>(R.id.mFlowLayout).setAdapter(object : TagAdapter<TagItemBean>(tagList) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: TagItemBean?
                    ): View {
                        val textView = LayoutInflater.from(this@BookListActivity).inflate(
                            R.layout.layout_item_topic_tag,
                            findViewById(R.id.mFlowLayout), false
                        ) as TextView
                        textView.text = t?.name
                        return textView
                    }
                })

                /**
                 * 点击事件
                 */
                findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        // Toggles the tapped tag and clears every other one, leaving zero or one
                        // tag selected.
                        tagList[position].isSelected = !tagList[position].isSelected
                        for((index,value) in tagList.withIndex()) {
                            if(index != position) {
                                value.isSelected = false
                            }
                        }
                        checkTagItem(position)
                        return true
                    }


                })
            }
        })
    }

    /**
     * Updates both selection labels, closes the floating picker, then rebuilds the query from the
     * last selected tab, the trimmed keyword and this tag. No request is made when no tab is
     * selected.
     */
    private fun checkTagItem(index:Int) {
        val item = tagList[index]
        if(item.isSelected) {
            findViewById<MyTextView>(R.id.select_tv_float).text = item.name
            findViewById<MyTextView>(R.id.select_tv).text = item.name
        } else {
            // The default label is restored when the tapped tag has just been deselected.
            findViewById<MyTextView>(R.id.select_tv_float).text = "专业术语"
            findViewById<MyTextView>(R.id.select_tv).text = "专业术语"
        }
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.gone()
        val searchKey = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
        var mTitleBean: TitleMenuBean? = null
        mTitleList.forEach {
            if(it.isSelect) {
                mTitleBean = it
            }
        }
        if(mTitleBean != null) {
            val postBean = QaPostBean()
            postBean.chart = mTitleBean!!.chart
            postBean.value = mTitleBean!!.chartValue
            postBean.key = searchKey

            if(item.isSelected) {
                postBean.tag = item.tID
            } else {
                postBean.tag = ""
            }
            mPostBean = postBean
            refresh()
        }
    }

    private fun initView() {
        // The search box, the tag selector row and mTemp are shown or hidden together, and
        // showSearch flips after each tap.
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            if(showSearch) {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<MyLinearLayout>(R.id.select_tv_layout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE

            } else {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.VISIBLE
                findViewById<MyLinearLayout>(R.id.select_tv_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
            }
            showSearch = !showSearch
        }
        // Opening the selector row shows the floating tag picker; tapping that layout hides it
        // again.
        findViewById<MyLinearLayout>(R.id.select_tv_layout)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.GONE
        }
        findViewById<MyEditText>(R.id.mEtKey).setOnEditorActionListener { textView, actionId, keyEvent ->
            val searchKey = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            // Other keyboard actions do not trigger a search.
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this@BookListActivity)
                // Keeps the last tab marked selected; the query is sent only if one is found.
                var mTitleBean: TitleMenuBean? = null
                mTitleList.forEach {
                    if(it.isSelect) {
                        mTitleBean = it
                    }
                }
                if(mTitleBean != null) {
                    val postBean = QaPostBean()
                    postBean.chart = mTitleBean!!.chart
                    postBean.value = mTitleBean!!.chartValue
                    postBean.key = searchKey
                    // At most one tag is selected, so this finds that tag or leaves item null,
                    // which sends an empty tag.
                    var item: TagItemBean? = null
                    tagList.forEach {
                        if(it.isSelected) {
                            item = it
                        }
                    }
                    if(item != null) {
                        postBean.tag = "${item!!.tID}"
                    } else {
                        postBean.tag = ""
                    }
                    mPostBean = postBean
                    refresh()
                }
            }
            // Returning false means the action is not marked as consumed, so the default editor
            // handling still runs.
            return@setOnEditorActionListener false
        }
        findViewById<MyRecycleView>(R.id.mRvTitle).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyRecycleView>(R.id.mRvTitle).adapter = mTitleMenuAdapter
        mTitleMenuAdapter.setList(mTitleList)
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object : TitleMenuAdapter.OnTitleMenuItemClickListener {
            // Marks only the tab whose position equals bean.index and posts the list again so the
            // adapter redraws the selection. The new query keeps the current keyword and selected
            // tag.
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                mTitleList.forEachIndexed{ index, it ->
                    it.isSelect = index == bean.index
                }
                mTitleMenuAdapter.setList(mTitleList)
                val postBean = QaPostBean()
                postBean.chart = bean.chart
                postBean.value = bean.chartValue
                val searchKey = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
                var item: TagItemBean? = null
                tagList.forEach {
                    if(it.isSelected) {
                        item = it
                    }
                }
                postBean.key = searchKey
                if(item != null) {
                    postBean.tag = "${item!!.tID}"
                } else {
                    postBean.tag = ""
                }
                mPostBean = postBean
                refresh()
            }
        })


        // Pull-to-refresh restarts at page 1, while load-more asks for the next page with the same
        // mPostBean.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener{
            refresh()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener {
            loadData()
        }

        // Books are laid out in a vertical staggered grid of two columns.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mBookItemAdapter
        findViewById<MyImageView>(R.id.mIvAdd)?.singleClickListener {
            ActivityUtils.startActivity(AddBookActivity::class.java)
        }
    }

    /**
     * Resetting to 0 makes loadData request page 1, which the observer treats as a replacement
     * rather than an append.
     */
    private fun refresh() {
        currentPage = 0
        loadData()
    }

    /**
     * currentPage advances before the response arrives, so the observer compares the page it
     * requested against the page count.
     */
    private fun loadData() {
        currentPage++
        getBookList()
    }

    /**
     * Requests tags, then loads page 1 with the default first-tab filter and no keyword or tag.
     */
    private fun initData() {
        getTagList()
        val postBean = QaPostBean()
        postBean.chart = "istui"
        postBean.value = "1"
        postBean.key = ""
        postBean.tag = ""
        mPostBean = postBean
        refresh()

    }

    private fun getTagList() {
        // The tag result arrives through the same liveData as book lists, as tagListBean.
        vm?.getTagList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_list
    }

    override fun createVm(): BookViewModel {
       return BookViewModel()
    }
}
