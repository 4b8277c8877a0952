/*
 * Shows a paged list of cases that can be filtered by term, optional tag and search keywords,
 * using a BookViewModel to fetch the data. User actions set the filter fields and then call
 * refresh or load, which send a parameter map to the view model. These actions are term tab
 * clicks, tag clicks in the inline flow layout or the popup, search actions, pull-to-refresh and
 * load-more. Results come back through the single LiveData observer in initObserver, which fills
 * the Epoxy controller, the banner and the tag flow layout. currentPage is shared by all of these
 * paths: refresh resets it to zero and load increments it before each request, so page 1 replaces
 * the list and later pages append to it. Search history lives in MyApplication.fixedSizeList and
 * is copied into historyItems for the horizontal history row.
 */
package com.alnebex.app.ui.xuexi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.bean.anlibean.Tagnum
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CaseListController
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.ui.activity.MyNoteListActivity
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.util.ViewUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AnLiListsActivity : BaseVmActivity<BookViewModel>(), HorizontalAdapter.OnItemClickListener,
    HorizontalHistoryAdapter.OnItemClickListener, AnLiSelectAdapter.OnItemClickListener {

    /**
     * Holds the popup with the full tag list, created anew on each showPopupFlowLayout call.
     */
    var popFlowLayout: PopupWindow? = null

    /**
     * Sent as termId for cases and termid for tags; it starts at G_STERM_ID and is replaced by the
     * value of the clicked term tab.
     */
    var termId: String = G_STERM_ID

    /**
     * Index of the selected term tab; while it is 0, getCaseList adds isTui=1 to the request.
     */
    var currentNo = 0
    /**
     * Page number sent as p; it is 0 only between refresh and the load it calls.
     */
    private var currentPage = 0
    /**
     * When null, no tagId is sent; any non-null value, including an empty string, is sent as
     * tagId.
     */
    var selectId: String? = null
    /**
     * Only the value 1 adds islog to the request.
     */
    var isSave = 0

    private val controller: CaseListController by lazy {
        CaseListController()
    }

    /**
     * Backs the term tab adapter by reference, so updateData refills this same list and then
     * notifies the adapter.
     */
    val termItems = ArrayList<TitleBean>()
    lateinit var adapter: HorizontalAdapter
    /**
     * Rebuilt from MyApplication.fixedSizeList whenever a new keyword is stored.
     */
    val historyItems = ArrayList<SearchHistory>()
    lateinit var historyAdapter: HorizontalHistoryAdapter
    private var isFirstEnter = false
    /**
     * Tags from the latest tag response; both flow layouts and onSelectItemClick look up ids here
     * by position.
     */
    var tags: List<Tagnum> = ArrayList()

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_an_li_lists
    }

    /**
     * Asks for the tag list first and then the first page of cases; exceptions from either call
     * are swallowed.
     */
    override fun fetchData() {
        try {
            getTagList()
            refresh()
        } catch (e: Exception) {

        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            // Any exception during setup is logged and does not stop the activity.
            initView()
        } catch (e: Exception) {
            Log.e("致命错误", e.toString())
        }

    }

    private fun initView() {
        findViewById<MyImageView>(R.id.commonImgBack).singleClickListener {
            finish()
        }
        // A search action starts a search on key-down or with no key event (soft keyboard).
        // Returning false lets the default editor handling run as well.
        findViewById<MyEditText>(R.id.et_search_book).setOnEditorActionListener { v, actionId, event ->
            //回车事件
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                // The keyword is read again in getCaseList, so refresh is enough to apply it.
                KeyboardUtils.hideSoftInput(this@AnLiListsActivity)
                val edit: String =
                    findViewById<MyEditText>(R.id.et_search_book).text.toString()
                edit.let {
                    // Length is checked after trim, so an 11-character keyword shows a toast and
                    // sends no request, while a 10-character one triggers refresh.
                    if (it.trim().length > 10) {
                        ToastUtils.showLong("您输入的关键字太长了")
                    } else {
                        refresh()
                    }
                }

            }
            false
        }
        findViewById<MyImageView>(R.id.iv_history).setOnClickListener {
            // Toggles the history row between visible and gone.
            if (findViewById<RecyclerView>(R.id.rv_history).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            showPopupFlowLayout()
        }
        findViewById<MyImageView>(R.id.iv_sc).setOnClickListener {
            val intent = Intent(this, MyNoteListActivity::class.java)
            val bean = TransBean().apply {
                // The note list is opened with an empty aValue in the TransBean passed as "data".
                aValue = ""
            }
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<MyImageView>(R.id.iv_sc1).setOnClickListener {
            startSearchActivity(this, "5")
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }

        termItems.clear()
        historyItems.clear()

        // The controller is attached before any data arrives; the observer fills it later.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // A banner click navigates only when its url is non-empty, and it sets the global
        // PAY_CHANNEL before jumping.
        controller.setMyBannerBlock1 {
            //当前点击位置,跳转到的外链
            //跳转外链
            it.url?.let { url ->
                if (url.isNotEmpty()) {
                    MyConstants.PAY_CHANNEL = "dstalk-banner"
                    goToPage(it)
                }
            }
        }

        findViewById<MyEpoxyRecyclerView>(R.id.rv_term).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_history).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        // The tab list is seeded here, and position 0 of it is what currentNo == 0 refers to in
        // getCaseList.
        termItems.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))
        adapter = HorizontalAdapter(this, termItems, this)
        findViewById<MyEpoxyRecyclerView>(R.id.rv_term).adapter = adapter
        historyAdapter = HorizontalHistoryAdapter(this, historyItems, this)
        findViewById<RecyclerView>(R.id.rv_history).adapter = historyAdapter
        //设置默认历史
        if (!MyApplication.fixedSizeList.getAll().isNullOrEmpty()) {
            MyApplication.fixedSizeList.getAll().forEach {
                val model = SearchHistory().apply {
                    name = it
                }
                historyItems.add(model)
            }
            historyAdapter.notifyDataSetChanged()
        }

    }

    private fun goToPage(it: BannerItemBean) {
        jump2NextPage(it.url)
    }


    /**
     * Setting the page to 0 means load sends p=1, which the observer treats as a replace rather
     * than an append.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        // The page is incremented before the request, so a failed request still leaves the counter
        // advanced.
        currentPage++
        try {
            getCaseList()
        } catch (e: Exception) {

        }
    }


    /**
     * Builds the case query from the current fields. Example: termId "t", currentNo 0, selectId
     * null, keyword "abc" and page 1 give termId=t, kind=2, isTui=1, keywords=abc and p=1.
     */
    private fun getCaseList() {
        val maps: MutableMap<String, String> = hashMapOf()
        maps["termId"] = termId
        maps["kind"] = "2"
        if (selectId != null) {
            maps["tagId"] = selectId.toString()
        }
        if (currentNo == 0) {
            maps["isTui"] = "1"
        }
        if (isSave == 1) {
            maps["islog"] = isSave.toString()
        }
        val keywords = findViewById<MyEditText>(R.id.et_search_book).text.toString().trim()
        keywords.let {
            if (!TextUtils.isEmpty(keywords)) {
                maps["keywords"] = keywords

                // The keyword is compared with each stored name. A keyword already in the
                // history is not added again.
                if (historyItems.none { it.name == keywords }) {
                    // Stores the keyword, rebuilds historyItems from fixedSizeList and binds a new
                    // adapter instance to the history row.
                    MyApplication.addData(keywords)
                    historyItems.clear()
                    MyApplication.fixedSizeList.getAll().forEach {
                        val model = SearchHistory().apply {
                            name = it
                        }
                        historyItems.add(model)
                    }
                    historyAdapter = HorizontalHistoryAdapter(this, historyItems, this)
                    findViewById<RecyclerView>(R.id.rv_history).adapter = historyAdapter
                }
            }
        }
        // The page key is added last, after all filter keys.
        maps["p"] = currentPage.toString()
        getVm()?.getAnLiList(maps)
    }

    private fun getTagList() {
        val maps: MutableMap<String, String> = hashMapOf()
        // This request uses the lowercase key termid, unlike the termId key in getCaseList.
        maps["termid"] = termId
        getVm()?.getAnLiTagList(maps)
    }


    override fun initObserver() {
        super.initObserver()
        // A single payload can carry both a case list and a tag list, and each is handled
        // independently when present.
        getVm()?.liveData?.observe(this, Observer { it ->
            it?.anLiListBean?.let {
                // Both indicators are stopped whichever gesture started the request.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (isFirstEnter) {
                    isFirstEnter = false
                }
                // The banner is cleared first and set again only if this response has a non-empty
                // banner, so a page without one removes it.
                controller.setBannerData(null)
                // The controller compares the current page with the total page count in the
                // response.
                controller?.showNoMore(currentPage, it.pages)
                if (currentPage > 1) {
                    controller?.addData(it.list)
                } else {
                    controller?.setData(it.list.toMutableList())
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.let {
                            it.scrollToPosition(0)
                        }
                    }
                }
                it.banner.let {
                    if (!it.isNullOrEmpty()) {
                        controller.setBannerData(it)
                    }
                }
            }
            it?.anLiTags?.let {
                // A new tag list resets the tag filter to an empty string.
                selectId = ""
                // A non-empty list shows the flow layout and its container and binds the adapter;
                // an empty list hides both.
                if (!it.tagnumList.isNullOrEmpty()) {
                    this.tags = it.tagnumList
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_tag).visibility = View.VISIBLE
                    //设置适配器
                    try {
                        extracted()
                    } catch (e: Exception) {

                    }

                } else {
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_tag).visibility = View.GONE
                }

            }
        })
    }

    /**
     * 设置适配器
     */
    private fun extracted() {
        //设置适配器
        val tagAdapter = object : TagAdapter<Tagnum>(tags) {
            // The label is the name immediately followed by num, so name "A" with num 3 shows
            // "A3".
            override fun getView(parent: FlowLayout, position: Int, t: Tagnum?): View {
                val tv: TextView = LayoutInflater.from(this@AnLiListsActivity)
                    .inflate(
                        R.layout.item_anli_select_type,
                        findViewById<TagFlowLayout>(R.id.mFlowLayout),
                        false
                    ) as TextView
                tv.text = t?.name + t?.num
                return tv
            }
        }
        try {
            findViewById<TagFlowLayout>(R.id.mFlowLayout).isJumpXz = true
            //设置适配器
            findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = tagAdapter
            // Clicking the selected tag again clears the filter, and clicking another tag selects
            // it; both cases reload from page 1 and consume the click.
            findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
                if (selectId == (tags[position].id).toString()) {
                    selectId = ""
                    refresh()
                } else {
                    selectId = tags[position].id.toString()
                    refresh()
                }
                true
            }
            findViewById<TagFlowLayout>(R.id.mFlowLayout).visibility = View.VISIBLE
            // Waits for a layout pass with a non-zero size, counts the rows once and then removes
            // the listener. With 3 rows iv_more is shown; with 2 or fewer it is hidden.
            findViewById<TagFlowLayout>(R.id.mFlowLayout).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (findViewById<TagFlowLayout>(R.id.mFlowLayout).measuredWidth != 0 && findViewById<TagFlowLayout>(
                                R.id.mFlowLayout
                            ).measuredHeight != 0
                        ) {
                            //w和h不为0
                            val rowCount = ViewUtils().calculateRowCount(findViewById<TagFlowLayout>(R.id.mFlowLayout))
                            Log.e("当前view有几行子列表", rowCount.toString())
                            findViewById<TagFlowLayout>(R.id.mFlowLayout).viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                            if (rowCount > 2) {
                                findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(R.id.iv_more).visibility = View.GONE
                            }
                        }
                    }
                })
        } catch (e: Exception) {

        }

    }


    private fun showPopupFlowLayout() {
        // A new popup is built on every call, and the earlier reference is overwritten.
        popFlowLayout = PopupWindow(this, null, R.style.PopupWindowStyle)
        val view: View = layoutInflater.inflate(R.layout.pop_flow_layout, null)
        popFlowLayout?.contentView = view

        // 弹出气泡的布局中有一个控件流式布局
        val popMFlowLayout = view.findViewById<TagFlowLayout>(R.id.pop_mFlowLayout)
        val tvExpand = view.findViewById<TextView>(R.id.mTvExpand)
        popFlowLayout?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popFlowLayout?.isOutsideTouchable = true
        // Shown at full width below the term tabs; a touch outside the popup dismisses it.
        popFlowLayout?.showAsDropDown(findViewById<MyEpoxyRecyclerView>(R.id.rv_term))

        // The empty click listener makes the mask absorb taps, so views under it get no clicks
        // until it is hidden on expand or dismiss.
        findViewById<View>(R.id.mask_view).visible()
        // 拦截遮罩层的点击
        findViewById<View>(R.id.mask_view).setOnClickListener {
        }

        val pTagAdapter = object : TagAdapter<Tagnum>(tags) {
            override fun getView(parent: FlowLayout, position: Int, t: Tagnum?): View {
                val tv: TextView = LayoutInflater.from(this@AnLiListsActivity)
                    .inflate(R.layout.item_anli_select_type, popMFlowLayout, false) as TextView
                tv.text = t?.name + t?.num
                return tv
            }
        }
        //设置主题流式布局的适配器
        popMFlowLayout.isJumpXz = true
        popMFlowLayout.adapter = pTagAdapter
        // 设置主体流式布局标签点击监听
        popMFlowLayout.setOnTagClickListener { view, position, parent ->

            if (selectId == (tags[position].id).toString()) {
                selectId = ""
                refresh()
            } else {
                selectId = tags[position].id.toString()
                refresh()
            }
            true
        }

        tvExpand.setOnClickListener {
            popFlowLayout?.dismiss()
            findViewById<View>(R.id.mask_view).gone()
        }
        popFlowLayout?.setOnDismissListener {
            findViewById<View>(R.id.mask_view).gone()
        }
    }

    /**
     * Switches the term, clears the tag filter and requests both the tags and page 1 for the new
     * term.
     */
    override fun onItemClick(position: Int) {
        termId = termItems[position].value.toString()
        currentNo = position
        selectId = ""
        getTagList()
        refresh()
    }

    /**
     * Joins the names of every history item with click set to true using "、", ignoring position.
     * A(click), B, C(click) gives "A、C". The caret moves to the end and focus is given to the
     * field, but no search is started.
     */
    override fun onHistoryItemClick(position: Int) {
        var sb = ""
        historyItems.forEach {
            if (sb.isEmpty()) {
                if (it.click) {
                    sb += it.name
                }
            } else {
                if (it.click) {
                    sb += "、${it.name}"
                }
            }
        }
        findViewById<MyEditText>(R.id.et_search_book).setText(sb)
        val cpd = findViewById<MyEditText>(R.id.et_search_book).text
        if (cpd != null) {
            findViewById<MyEditText>(R.id.et_search_book).setSelection(cpd.length)
        }
        findViewById<MyEditText>(R.id.et_search_book).requestFocus()
    }

    override fun onSelectItemClick(position: Int) {
        // Position -1 removes the tag filter entirely, so no tagId is sent.
        if (position == -1) {
            selectId = null
        } else {
            selectId = tags[position]?.id!!.toString()
        }
        refresh()

    }

    /**
     * Reloads the tab list from storage; termId and currentNo keep their previous values.
     */
    fun updateData() {
        termItems.clear()
        termItems.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))
        adapter.setData(termItems)
        adapter.notifyDataSetChanged()
    }

}
