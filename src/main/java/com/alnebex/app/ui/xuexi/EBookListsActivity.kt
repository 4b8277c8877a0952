/*
 * Shows a paged e-book list with a horizontal term strip, a single-select tag row, a keyword box
 * and a banner. A term click, a tag click, a search action, pull-to-refresh and fetchData all call
 * refresh(). refresh() resets currentPage and calls load(), which advances the page and lets
 * getCaseList() build the request for vm.getEBookList. The observer in initObserver takes each
 * response. It replaces the list on the first page and appends on later ones, and it builds the
 * tag row once. termId, currentNo, selectId, isSave and the search text are read only when a
 * request is built, so changing them has no effect until the next load.
 */
package com.alnebex.app.ui.xuexi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.dialog.EbookMoreDialog
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.Label
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EBookListController
import com.alnebex.app.ext.getG_SHOW_ZYEBOOK
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.setG_SHOW_ZYEBOOK
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.ui.dssfragment.EbookBuyAndDownActivity
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import kotlinx.android.synthetic.main.activity_ebook_lists.*

class EBookListsActivity : BaseVmActivity<BookViewModel>(), HorizontalAdapter.OnItemClickListener, HorizontalHistoryAdapter.OnItemClickListener {

    /* 横向相关 */
    lateinit var adapter: HorizontalAdapter
    // Index of the chosen entry in termItems; while it is 0, getCaseList adds isTui=1 to the
    // request.
    var currentNo = 0
    val termItems = ArrayList<TitleBean>()
    val historyItems = ArrayList<SearchHistory>()

    private val ebookMoreDialog by lazy { EbookMoreDialog(this) }

    // Starts from the stored term id when the activity is constructed and is replaced by the
    // clicked term's value in onItemClick.
    var termId: String = getG_STERM_ID(this)

    // Turns false after the first response that carries a non-empty labelList, so later pages and
    // refreshes do not append the same labels to tags again.
    var isAddlabel = true
    private val controller by lazy { EBookListController() }

    override fun createVm() = BookViewModel()

    override fun getLayoutId() = R.layout.activity_ebook_lists

    // Is 0 only between refresh() and load(); load() increments it before building the request, so
    // the first request sends p=1.
    private var currentPage = 0

    var tags: ArrayList<Label> = ArrayList()

    // Null until the first tag click, and a null value leaves TagIDStr out of the request; after a
    // tag is deselected it holds "" and that empty value is still sent.
    var selectId: String? = null

    // Only the value 1 adds islog to the request.
    var isSave = 0

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Exceptions from initView are swallowed, so a failure part way leaves the later listeners
        // and the term strip unset.
        try {
            initView()
        } catch (e: Exception) {
        }
    }

    override fun fetchData() {
        refresh()
    }

    private fun initView() {

        commonImgBack.singleClickListener {
            finish()
        }

        // 是否显示阅读提醒
        val showNotice = getG_SHOW_ZYEBOOK(this)
        if (showNotice) {
            iv_alert.visible()
        }
        iv_alert.singleClickListener {
            setG_SHOW_ZYEBOOK(this, false)
            iv_alert.gone()
        }

        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }

        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        // A banner item with a null or empty url is ignored; otherwise PAY_CHANNEL is set before
        // navigating, so the next page can read it.
        controller.setMyBannerBlock1 {
            if (!it.url.isNullOrEmpty()) {
                MyConstants.PAY_CHANNEL = "dstalk-banner"
                goToPage(it)
            }
        }

        et_search_book.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A null event passes this check, so a search action without a key event also
                // searches. Returning false leaves the action to the default handling.
                if ((event == null || event.action == KeyEvent.ACTION_DOWN)
                    && (actionId == EditorInfo.IME_ACTION_SEARCH )
                ) {
                    KeyboardUtils.hideSoftInput(this@EBookListsActivity)
                    val searchText = et_search_book.text.toString()
                    // A trimmed keyword longer than 10 characters only shows a toast and sends no
                    // request; an 11-character entry is rejected, while a 10-character one
                    // refreshes.
                    if (searchText.trim().length > 10) {
                        ToastUtils.showLong("您输入的关键字太长了")
                    } else {
                        refresh()
                    }
                }
                return false
            }
        })

        iv_sc.setOnClickListener {
            ebookMoreDialog.show()
            // The callback is set again on every click. Code 1 opens search with "6"; codes 2 and
            // 3 open EbookBuyAndDownActivity with aValue "1" and "2".
            ebookMoreDialog.setCallback {
                if (it == 1) {
                    ebookMoreDialog.dismiss()
                    this.startSearchActivity(this, "6")
                } else if (it == 2) {
                    ebookMoreDialog.dismiss()
                    val intent = Intent(this, EbookBuyAndDownActivity::class.java)
                    val transBean = TransBean().apply { aValue = "1" }
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                } else if (it == 3) {
                    ebookMoreDialog.dismiss()
                    val intent = Intent(this, EbookBuyAndDownActivity::class.java)
                    val transBean = TransBean().apply { aValue = "2" }
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }
        }

        /* 主题 */
        termItems.clear()
        historyItems.clear()
        rv_term.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false)
        // The strip is built from the stored term id and name plus "推荐"; onItemClick later reads
        // value by the same position.
        termItems.addAll(ShushuUtils().getSaveShushu(getG_STERM_ID(this), getG_STERM_NAME(this), "推荐"))
        adapter = HorizontalAdapter(this, termItems, this)
        rv_term.adapter = adapter
    }

    private fun initFlag() {
        val adapter: TagAdapter<Label> = object : TagAdapter<Label>(tags) {
            override fun getView(parent: FlowLayout, position: Int, t: Label?): View {
                val tv: TextView = LayoutInflater.from(this@EBookListsActivity)
                    .inflate(R.layout.item_anli_select_type, null).findViewById(R.id.mTvItem)
               tv.text = t?.name
                return tv
            }
        }
        tf_bq.setJumpXz(true)
        tf_bq.setAdapter(adapter)
        tf_bq.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
               //单选功能
                selectId = if (selectId == tags[position].iD.toString()) {
                    ""
                } else {
                    tags[position].iD.toString()
                }
                refresh()
                return true
            }
        })
        tf_bq.visibility = View.VISIBLE
    }

    private fun goToPage(bannerItem: BannerItemBean) {
        val path = bannerItem.url
        jump2NextPage(path)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.ebookListBean?.let {
                // Both the refresh and load-more indicators are stopped on every response,
                // whichever one started the request.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                //如果筛选有数据才显示
                if(!it.labelList.isNullOrEmpty() && isAddlabel){
                    tags.addAll(it.labelList!!)
                    initFlag()
                    isAddlabel = false
                }
                // The banner is cleared on each response and set again only when this response
                // carries one, so a response without a banner hides it.
                controller.setBannerData(null)
                controller.showNoMore(currentPage,it.pages)
                // Page 1 replaces the list and scrolls to the top after the layout pass via post;
                // pages 2 and later append to the list.
                if(currentPage > 1){
                    controller.addData(it.list)
                }else{
                    controller.setData(it.list.toMutableList())
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0);
                    }
                }
                if (!it.banner.isNullOrEmpty()) {
                    controller.setBannerData(it.banner)
                }

            }
        })
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        try {
            getCaseList()
        } catch (e: Exception) {

        }

    }

    private fun getCaseList() {
        val map = HashMap<String, String>()
        map["termId"] = termId
        if(currentNo == 0){
            map["isTui"] = "1"
        }
        map["kind"] = "3"
        // Any non-null value is sent, including "" after a tag is deselected.
        if(selectId != null) {
            map["TagIDStr"] = selectId.toString()
        }
        if (isSave == 1) {
            map["islog"] = isSave.toString()
        }
        // The text is trimmed and sent whenever it is not empty; the 10-character limit is checked
        // only in the search action handler, not here.
        var keywords = et_search_book.text.toString().trim()
        if (!TextUtils.isEmpty(keywords)) {
            map["keywords"] = keywords
        }
        map["p"] = currentPage.toString()
        vm?.getEBookList(map)
    }

    override fun onItemClick(position: Int) {
        // Selecting position 0 brings back isTui=1 on the next request.
        currentNo = position
        termId = termItems[position].value.toString()
        refresh()
    }

    // Joins the names of the history items whose click flag is set with "、"; items A (set), B (not
    // set) and C (set) give "A、C". It only fills and focuses the search box, and no request is
    // sent.
    override fun onHistoryItemClick(position: Int) {
        var _searchText = ""
        for (bean in historyItems) {
            // Whether the text is still empty decides if a separator goes in front of the name, so
            // the first name added has none.
            if (_searchText.isNullOrEmpty()) {
                if(bean.click)
                    _searchText = _searchText + bean.name
            } else {
                if(bean.click)
                    _searchText = _searchText + "、" + bean.name
            }
        }
        et_search_book.setText(_searchText)
        val searchText = et_search_book.text
        if (searchText != null) {
            et_search_book.setSelection(searchText.length)
        }
        et_search_book.requestFocus()
    }

    /**
     * 更新数据
     */
    fun updateData() {
        // Reloads the term strip from the stored values without touching currentNo or termId, so
        // the current selection index may now point at a different entry.
        if (termItems != null) {
            termItems.clear()
            termItems.addAll(ShushuUtils().getSaveShushu(getG_STERM_ID(this), getG_STERM_NAME(this), "推荐"))
            adapter.setData(termItems)
            adapter.notifyDataSetChanged()
        }

    }
}
