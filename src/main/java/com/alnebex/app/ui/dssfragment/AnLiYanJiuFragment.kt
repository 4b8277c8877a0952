/*
 * Shows a paged list of cases filtered by a term, an optional tag and an optional search keyword,
 * with data supplied by BookViewModel. User actions such as term taps, tag taps in the inline flow
 * layout or the popup, search submit, pull-to-refresh and load-more change termId, selectId or
 * currentPage and then call refresh or load. Those two calls build the request map in getCaseList.
 * initObserver takes both the case list and the tag list from one LiveData and updates the Epoxy
 * controller, the tag layouts and the visibility of the more button. Search keywords are stored
 * through MyApplication and copied into historyItems for the history row.
 */
package com.alnebex.app.ui.dssfragment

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
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmFragment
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
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.ui.activity.MyNoteListActivity
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.util.ViewUtils
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout

import kotlinx.android.synthetic.main.fragment_an_li_yan_jiu.*

class AnLiYanJiuFragment : BaseVmFragment<BookViewModel>(),
    HorizontalAdapter.OnItemClickListener, HorizontalHistoryAdapter.OnItemClickListener,
    AnLiSelectAdapter.OnItemClickListener {

    // Epoxy controller that holds the list models. It is created lazily on its first use in
    // initView.
    private val controller by lazy {
        CaseListController()
    }

    // Tag id sent as tagId. When it is null the parameter is left out of the request. An empty
    // string still sends tagId, with an empty value.
    var selectId: String? = null

    // Position of the tapped term in termItems. At 0 the case request carries isTui=1.
    var currentNo = 0

    // Only the value 1 adds islog=1 to the case request.
    var isSave = 0

    // Page number sent as p. refresh sets it to 0 and load increments it before each request, so a
    // refresh always asks for page 1.
    private var currentPage = 0

    private var isFirstEnter = false

    // Replaced with a new instance whenever a new keyword is stored in getCaseList.
    lateinit var historyAdapter: HorizontalHistoryAdapter

    // Sent as termId for cases and as termid for tags. It starts at G_STERM_ID and changes in
    // onItemClick.
    var termId: String = G_STERM_ID

    // A new popup is built on every tap of iv_more.
    var popFlowLayout: PopupWindow? = null

    val termItems = arrayListOf<TitleBean>()

    val historyItems = arrayListOf<SearchHistory>()

    lateinit var adapter: HorizontalAdapter

    // Holds the tags from the last non-empty tag response. Both tag adapters and their click
    // handlers index into this list by position.
    var tags: List<Tagnum> = ArrayList()

    override fun onShow(show: Boolean) {
    }

    override fun createVm(): BookViewModel = BookViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_an_li_yan_jiu

    // Any exception during view setup is logged and not rethrown. Listeners that come after the
    // failing step then stay unset.
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()

        } catch (e: Exception) {
            Log.e("致命错误", e.toString())
        }

    }

    private fun initView() {
        et_search_book.setOnEditorActionListener { v, actionId, event ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                // Acts on the search IME action with no KeyEvent or on key-down, or on a
                // hardware Enter key-down. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    // A keyword longer than 10 characters after trimming only shows a toast and
                    // sends no request.
                    if (et_search_book.text.toString().trim().length > 10) {
                        ToastUtils.showLong("您输入的关键字太长了")
                    } else {
                        refresh()
                    }
                }
            }
            false
        }



        // Toggles the search history row between visible and gone.
        iv_history.setOnClickListener {
            if (rv_history.visibility == View.VISIBLE) {
                rv_history.visibility = View.GONE
            } else {
                rv_history.visibility = View.VISIBLE
            }
        }
        iv_more.setOnClickListener {
            showPopupFlowLayout()
        }
        iv_sc.setOnClickListener {
            ActivityUtils.startActivity(Intent(mActivity, MyNoteListActivity::class.java).apply {
                putExtra("data", TransBean().apply { aValue = "" })
            })
        }
        iv_sc1.setOnClickListener {
            startSearchActivity(mActivity, "5")
        }
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        // Load-more keeps the current page and requests the next one.
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        // Clearing first keeps repeated setup from duplicating items.
        termItems.clear()
        historyItems.clear()

        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setMyBannerBlock1 { banner ->
            if (!banner.url.isNullOrEmpty()) {
                // A global channel value is set just before navigating. Banners with an empty url
                // do nothing.
                MyConstants.PAY_CHANNEL="dstalk-banner"
                goToPage(banner)
            }
        }
        rv_term.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_history.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        termItems.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))
        adapter = HorizontalAdapter(mActivity, termItems, this)
        rv_term.adapter = adapter
        historyAdapter = HorizontalHistoryAdapter(mActivity, historyItems, this)
        rv_history.adapter = historyAdapter
        // Seeds the history row from the keywords MyApplication has already stored.
        if (MyApplication.fixedSizeList.getAll().isNotEmpty()) {
            MyApplication.fixedSizeList.getAll().forEach {
                historyItems.add(SearchHistory().apply { name = it })
            }
            historyAdapter.notifyDataSetChanged()
        }
    }

    private fun goToPage(banner: BannerItemBean) {
        mActivity.jump2NextPage(banner.url)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    // Increments currentPage before the request is built. Exceptions are swallowed, so the page
    // stays advanced even if getCaseList fails.
    fun load() {
        currentPage++
        try {
            getCaseList()
        } catch (e: Exception) {

        }

    }

    // Requests tags first and then page 1 of the cases.
    override fun fetchData() {
        try {
            getTagList()
            refresh()
        } catch (e: Exception) {

        }

    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both anLiListBean and anLiTags, and each part is handled only when
        // it is non-null.
        vm?.liveData?.observe(this) {
            it?.let {
                it.anLiListBean?.let {
                    // Both finish calls run, so whichever indicator is active stops.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    if (isFirstEnter) {
                        isFirstEnter = false
                    }

                    // The banner is cleared first and set again only when the response has a
                    // non-empty banner list.
                    controller.setBannerData(null)
                    controller.showNoMore(currentPage, it.pages)
                    // Page 1 replaces the data and scrolls to the top after the list has updated.
                    // Later pages append. For example, refresh sets the page to 1 and calls
                    // setData; a following load-more sets it to 2 and calls addData.
                    if (currentPage > 1) {
                        controller.addData(it.list)
                    } else {
                        controller.setData(it.list.toMutableList())
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                    if (!it.banner.isNullOrEmpty()) controller.setBannerData(it.banner)
                }
            }
            it?.let {
                it.anLiTags?.let {

                    // Every tag response resets the selection to an empty string, so later case
                    // requests send tagId with an empty value.
                    selectId = ""

                    if (!it.tagnumList.isNullOrEmpty()) {
                        tags = it.tagnumList
                        mFlowLayout.visibility = View.VISIBLE
                        fl_tag.visibility = View.VISIBLE
                        try {
                            extracted()
                        } catch (e: Exception) {
                        }
                    } else {
                        mFlowLayout.visibility = View.GONE
                        fl_tag.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Builds the inline tag layout and decides whether the more button is needed.
    private fun extracted() {
        val selectAdapter = object : TagAdapter<Tagnum>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: Tagnum?): View {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_anli_select_type, mFlowLayout, false
                ) as TextView
                // The label is the tag name followed directly by its num, with no separator.
                itemView.text = t?.name + t?.num
                return itemView
            }
        }
        try {
            mFlowLayout.setJumpXz(true)
            mFlowLayout.adapter = selectAdapter
            // Tapping the selected tag again clears the selection; any other tag becomes the
            // selection. Both cases reload from page 1, and returning true consumes the tap.
            mFlowLayout.setOnTagClickListener { view, position, parent ->
                if (selectId == tags[position].id.toString()) {
                    selectId = ""
                    refresh()
                } else {
                    selectId = tags[position].id.toString()
                    refresh()
                }

                true
            }
            mFlowLayout.visibility = View.VISIBLE
            // 监听 TagFlowLayout 的布局完成事件
            mFlowLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 确保布局完成后执行操作
                    if (mFlowLayout.measuredWidth != 0 && mFlowLayout.measuredHeight != 0) {
                        val tool = ViewUtils()
                        // The more button shows only when the tags wrap onto more than two rows.
                        val rowCount = tool.calculateRowCount(mFlowLayout)
                        Log.e("当前view有几行子列表", rowCount.toString())
                        // 执行一次后移除监听器，避免重复调用
                        mFlowLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (rowCount > 2) {
                            iv_more.visibility = View.VISIBLE
                        } else {
                            iv_more.visibility = View.GONE
                        }
                    }
                }
            })
        } catch (e: Exception) {

        }

    }

    private fun showPopupFlowLayout() {
        popFlowLayout = PopupWindow(mActivity, null, R.style.PopupWindowStyle)
        val view = layoutInflater.inflate(R.layout.pop_flow_layout, null)

        popFlowLayout?.contentView = view
        val popMFlowLayout = view.findViewById<TagFlowLayout>(R.id.pop_mFlowLayout)
        val mTvExpand = view.findViewById<TextView>(R.id.mTvExpand)

        popFlowLayout?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popFlowLayout?.isOutsideTouchable = true
        // The popup is shown at full width below the term row, and the mask view is made visible.
        popFlowLayout?.showAsDropDown(rv_term)
        mask_view.visible()
        // 遮罩层拦截点击，不向下传递
        mask_view.setOnClickListener {

        }
        // Same labels and the same tap handling as the inline layout, over the same tags list.
        val selectAdapter = object : TagAdapter<Tagnum>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: Tagnum?): View {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_anli_select_type, popMFlowLayout, false
                ) as TextView
                itemView.text = t?.name + t?.num
                return itemView
            }
        }
        popMFlowLayout.setJumpXz(true)

        popMFlowLayout.adapter = selectAdapter
        popMFlowLayout.setOnTagClickListener { view, position, parent ->
            if (selectId == tags[position].id.toString()) {
                selectId = ""
                refresh()
            } else {
                selectId = tags[position].id.toString()
                refresh()
            }
            true
        }
        // The expand text dismisses the popup. The dismiss listener also hides the mask when the
        // popup closes by an outside touch.
        mTvExpand.setOnClickListener {
            popFlowLayout?.dismiss()
            mask_view.gone()
        }
        popFlowLayout?.setOnDismissListener {
            mask_view.gone()
        }

    }

    // Builds the case request. termId, kind=2 and p are always sent; tagId, isTui, islog and
    // keywords are added only under their conditions. Example: on the first term with no tag
    // selected and the keyword "abc", the map holds termId, kind=2, isTui=1, keywords=abc and p=1.
    private fun getCaseList() {
        val map = HashMap<String, String>()
        map["termId"] = termId
        map["kind"] = "2"
        selectId?.let {
            map["tagId"] = it
        }
        if (currentNo == 0) {
            map["isTui"] = "1"
        }
        if (isSave == 1) {
            map["islog"] = isSave.toString()
        }
        val key = et_search_book.text.toString().trim()
        if (!TextUtils.isEmpty(key)) {
            map["keywords"] = key
            // The check compares the keyword with each stored name. A keyword already in the
            // list is not stored again.
            if (historyItems.none { it.name == key }) {
                // A new keyword is stored, and historyItems is rebuilt from fixedSizeList so the
                // row matches what MyApplication kept.
                MyApplication.addData(key)
                historyItems.clear()
                MyApplication.fixedSizeList.getAll().forEach {
                    historyItems.add(SearchHistory().apply { name = it })
                }
                historyAdapter = HorizontalHistoryAdapter(mActivity, historyItems, this)
                rv_history.adapter = historyAdapter
            }
        }
        map["p"] = currentPage.toString()
        vm?.getAnLiList(map)
    }

    // The tag request uses the key termid, in lower case.
    private fun getTagList() {
        val map = HashMap<String, String>()
        map["termid"] = termId
        vm?.getAnLiTagList(map)
    }

    // A term tap switches termId to that item's value, clears the tag selection, then reloads the
    // tags and page 1 of the cases.
    override fun onItemClick(position: Int) {
        termId = termItems[position].value.toString()
        currentNo = position
        selectId = ""
        getTagList()
        refresh()
    }

    // position is not used. The text is built from every history item whose click flag is set,
    // joined with 、. For example, items A (clicked), B and C (clicked) give "A、C". The cursor then
    // moves to the end and the field takes focus.
    override fun onHistoryItemClick(position: Int) {
        var searchName = ""
        historyItems.forEach {
            if (searchName.isNullOrEmpty()) {
                if (it.click) {
                    searchName += it.name
                }
            } else {
                if (it.click) {
                    searchName += "、${it.name}"
                }
            }
        }
        et_search_book.setText(searchName)
        et_search_book.text?.let {
            et_search_book.setSelection(it.length)
        }
        et_search_book.requestFocus()
    }

    override fun onSelectItemClick(position: Int) {
        // -1 sets the selection to null, so tagId is left out of the request, unlike the empty
        // string used elsewhere.
        if (position == -1) {
            selectId = null
        } else {
            selectId = tags[position].id.toString()
        }
        refresh()
    }

    // Reloads the term row. adapter is lateinit, so this must run only after initView has
    // completed.
    fun updateData() {
        termItems.clear()
        termItems.addAll(ShushuUtils().getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐"))
        adapter.setData(termItems)
        adapter.notifyDataSetChanged()
    }

}
