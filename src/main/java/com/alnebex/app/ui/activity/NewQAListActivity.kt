/*
 * Shows a paged, searchable list of Q&A topics for one term. fetchData reads a TransBean from the
 * intent: aValue is required and becomes the title, and bValue is the starting term id. refresh
 * resets the page counter and load increments it before asking TopicViewModel for that page with
 * the term id and any search keywords. The observer passes results to NewQAListController. Page 1
 * replaces the list and scrolls to the top, and later pages are appended. Term taps,
 * pull-to-refresh and the keyboard search action all call refresh, and load-more calls load, so
 * every request shares currentPage and termId.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewQAListController
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startPreChatActivity
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.TopicViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.DraggableImageButton
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

class NewQAListActivity : BaseVmActivity<TopicViewModel>(), HorizontalAdapter.OnItemClickListener {
    /**
     * Page of the last request. refresh sets it to 0 and load increments it before each call, so
     * the first request sends p=1, the next load-more sends p=2, and so on.
     */
    internal var currentPage = 0
    private var mTransBean: TransBean? = null
    lateinit var adapter: HorizontalAdapter
    val termItems = arrayListOf<TitleBean>()
    /**
     * Sent as "termid" on every request. It starts from the intent's bValue and is replaced
     * whenever a term chip is tapped.
     */
    var termId = ""

    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        this.showViewLoadSir(findViewById(R.id.smartRefreshLayout))

        mTransBean = intent.getSerializableExtra("data") as TransBean

        // The page needs a non-empty aValue because it becomes the toolbar title.
        if (mTransBean == null || TextUtils.isEmpty(mTransBean!!.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        termId = mTransBean?.bValue.toString()
        refresh()
    }

    fun refresh() {
        // Resetting to 0 makes the following load() request page 1, which the observer treats as a
        // replacement rather than an append.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getTopicReplyList()
    }

    /**
     * 获取话题列表
     */
    private fun getTopicReplyList() {
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap["termid"] = termId
        paramMap["p"] = "" + currentPage
        var searchTxt: String
        val noticeView = findViewById<MyEditText>(
            R.id.mEtSearchTxt
        )
        // Keywords are read live from the search box on every page request, so load-more keeps the
        // current filter. Empty text leaves the "keywords" entry out entirely.
        searchTxt = noticeView.text.toString()
        if (!TextUtils.isEmpty(searchTxt)) {
            paramMap["keywords"] = searchTxt
        }
        vm?.getTopicReplyList(paramMap)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { model ->
            if (model != null) {
                model.topicListBean?.let { bean ->
                    hideViewLoadSir()
                    // Given the current page and the total bean.pages so the controller can tell
                    // whether more pages remain.
                    controller.showNoMore(currentPage, bean.pages)
                    // Pages after the first are appended. Page 1, from any refresh path, replaces
                    // the whole list.
                    if (currentPage > 1) {
                        controller.addData(bean.list)
                    } else {
                        controller.setData(bean.list.toMutableList())
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).apply {
                            // Deferred with post so the scroll runs after the new data has been
                            // laid out, returning the list to its top after a term change or
                            // search.
                            post {
                                this@NewQAListActivity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                            }
                        }
                    }
                }
            }
        })
    }

    val controller: NewQAListController by lazy { NewQAListController() }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(mTransBean?.aValue.toString())
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.commonTitle)?.gone()
        findViewById<MyLinearLayout>(R.id.mLlSearch)?.visible()
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.visible()
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.hint = "输入易学关键词"
        findViewById<MyImageView>(R.id.iv_sc_collect)?.visible()
        findViewById<MyImageView>(R.id.iv_sc_collect).singleClickListener {
            startSearchActivity(this, "1")
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // Tapping a topic opens QaDetailActivity with a new TransBean carrying the topic's trid as
        // aValue and its termID as bValue.
        controller.setBlock { it: TopicItemBean ->
            val intent = Intent(this, QaDetailActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it.trid
            transBean.bValue = it.termID
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        // The term strip comes from the saved list, with "推荐" passed as the label for the default
        // entry.
        termItems.addAll(
            ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐")
        )
        // The activity is its own click listener, so chip taps arrive in onItemClick.
        adapter = HorizontalAdapter(this, termItems, this)
        val recyclerView = findViewById<MyEpoxyRecyclerView>(R.id.rv_term)
        recyclerView.adapter = adapter
        findViewById<MyEditText>(
            R.id.mEtSearchTxt
        ).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val searchTxtView = findViewById<MyEditText>(
                    R.id.mEtSearchTxt
                )
                var searchTxt: String = searchTxtView.text.toString()
                // The trimmed text is only used for the empty check. getTopicReplyList re-reads
                // the untrimmed field when it builds the request.
                searchTxt = searchTxt.trim()
                // Other editor actions only fall through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (TextUtils.isEmpty(searchTxt)) {
                            ToastUtils.showShort("请输入检索关键词")
                            // Whitespace-only input counts as empty after trimming, so it shows a
                            // prompt instead of searching.
                            return false
                        }
                        refresh()
                    }
                }
                // Returning false in every case leaves the rest of the editor's default action
                // handling in place.
                return false
            }
        })
        findViewById<DraggableImageButton>(
            R.id.iv_add
        ).singleClickListener {
            startPreChatActivity(this, "0")
        }
    }

    override fun onItemClick(position: Int) {
        // Switching terms keeps any typed keywords and reloads from page 1 under the new term id.
        termId = termItems[position].value.toString()
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_qa_list
    }
}
