/*
 * Shows a two-level category list on the left, a banner and a paged, searchable list of book
 * items. fetchData parses the stored pipe-separated term IDs and names into localTermList and
 * requests the first page of the "istui" list. The first response builds the full tree in
 * preTermClassList and the visible rows in termClassList, and selects the "istui" root. Category
 * clicks rebuild the visible rows from the full tree and choose which request later pages use.
 * Every response then arrives through the liveData observer, which replaces or appends items
 * according to currentPage.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.BookItemsBean
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerAdapter
import com.alnebex.app.adapter.NewTermClassListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TermClassItemBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CaseListController
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.sortTermReturnValueList
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import kotlinx.android.synthetic.main.activity_case_list.*

class CaseListActivity : BaseVmActivity<BookViewModel>() {


    // True from fetchData until the first response has been used to build the category tree and
    // banner; later responses only update the item list.
    private var isFirstEnter = false

    // Page number sent as "p". refresh sets it to 0 and load increments it before each request, so
    // a refresh always asks for page 1.
    private var currentPage = 1

    // Terms parsed from the stored ID and name strings; the observer reads each entry's content as
    // the name and chartValue as the ID.
    val localTermList = ArrayList<TitleMenuBean>()
    // Full flattened tree: the "istui" root, then each level-1 term followed directly by its
    // level-2 children, whose UPID holds the parent ID.
    val preTermClassList = ArrayList<TermClassItemBean>()
    // Rows currently handed to classAdapter; rebuilt from preTermClassList on every expand or
    // collapse.
    val termClassList = ArrayList<TermClassItemBean>()

    // Selected row: the "istui" root selects the recommended list, a level-2 row selects its
    // category, and null makes getCaseList fall back to getClassList.
    var checkClass: TermClassItemBean? = null

    private val classAdapter: NewTermClassListAdapter by lazy {
        NewTermClassListAdapter()
    }

    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(this)
    }

    private val controller: CaseListController by lazy {
        CaseListController()
    }


    override fun createVm(): BookViewModel = BookViewModel()

    override fun getLayoutId(): Int = R.layout.activity_case_list
    override fun needUseSoftInput(): Boolean = true

    override fun fetchData() {
        super.fetchData()
        val termID = getG_STERM_ID()
        val termName = getG_STERM_NAME()
        if (!isAuditSwitch()) {
            //开始解析专业类
            if (!TextUtils.isEmpty(termID) && !TextUtils.isEmpty(termName)) {
                // Both strings must be split alike: "a|b" with "X|Y" gives two entries with
                // indices 0 and 1. If the part counts differ, or only one string contains "|",
                // nothing is added.
                if (termID.contains("|") && termName.contains("|")) {
                    val termIDList = termID.split("|")
                    val termNameList = termName.split("|")
                    if (termIDList.size == termNameList.size) {
                        for (i in termIDList.indices) {

                            localTermList.add(
                                TitleMenuBean(
                                    i,
                                    termNameList[i],
                                    "termid",
                                    termIDList[i],
                                    false
                                )
                            )
                        }
                    }
                } else if (!termID.contains("|") && !termName.contains("|")) {

                    localTermList.add(
                        TitleMenuBean(
                            0,
                            termName,
                            "termid",
                            termID,
                            false
                        )
                    )
                }
            }
        }

        isFirstEnter = true
        getClassList()
    }

    // Requests the "istui" list (istui=1, cate=0) using the whole stored term ID string; the
    // result reaches the liveData observer.
    private fun getClassList() {
        val map = HashMap<String, String>()
        map["istui"] = "1"
        map["termid"] = getG_STERM_ID()
        map["kind"] = "2"
        map["cate"] = "0"
        val word = mEtSearchTxt.text.toString().trim()
        // Keywords are sent only when the trimmed search text is non-empty, so a blank box lists
        // everything.
        if (!TextUtils.isEmpty(word)) {
            map["keywords"] = word
        }
        map["p"] = currentPage.toString()
        getVm()?.getBookList(map)
    }

    /**
     * 获取案例典籍列表
     */
    private fun getCaseList() {
        // With nothing selected, the request falls back to the "istui" list.
        if (checkClass == null) {
            getClassList()
            return
        }
        val map = HashMap<String, String>()
        // The selected row's UPID is sent as the term and its own ID as the category.
        map["termid"] = checkClass?.UPID.toString()
        map["kind"] = "2"
        map["cate"] = checkClass?.ID.toString()
        val word = mEtSearchTxt.text.toString().trim()
        if (!TextUtils.isEmpty(word)) {
            map["keywords"] = word
        }
        map["p"] = currentPage.toString()
        getVm()?.getBookList(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initListener() {
        // Only the search action is handled. Empty text shows a toast; otherwise the keyboard is
        // hidden and page 1 is reloaded in the current mode. Returning false leaves the event
        // unconsumed.
        mEtSearchTxt.setOnEditorActionListener { v, actionId, event ->
            val word = mEtSearchTxt.text.toString().trim()
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (TextUtils.isEmpty(word)) {
                        ToastUtils.showShort("请输入检索关键词")
                    } else {
                        KeyboardUtils.hideSoftInput(this)
                        refresh(TextUtils.equals("istui", checkClass?.ID))
                    }
                }
            }
            false
        }
    }

    private fun initView() {
        toolbarLine?.gone()
        commonTitle?.gone()
        mLlSearch?.visible()
        mLlJlLayout?.visible()
        mRightSpText.text = "我的笔记"
        mEtSearchTxt?.visible()
        mEtSearchTxt.hint = "输入关键词检索"
        // Opens MyNoteListActivity, passing a TransBean under the "data" extra.
        mLlJlLayout.singleClickListener {
            //跳转到筆記列表
            val intent = Intent(this, MyNoteListActivity::class.java)
            val transBean = TransBean()
            transBean.aValue=""
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        mRvLeftList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvLeftList.adapter = classAdapter
        classAdapter.setTermClassClickListener(object :
            NewTermClassListAdapter.TermClassClickListener {
            override fun clickClassItem(termClassItemBean: TermClassItemBean) {
                if (termClassItemBean.level == 1) {
                    //是一级
                    termClassList.clear()
                    // Collapsing: every level-1 row from the full tree is shown again, without
                    // children, and the selection is cleared.
                    if (termClassItemBean.isExpand) {
                        //是展开状态
                        preTermClassList.forEach {

                            if (it.level == 1) {
                                termClassList.add(it)
                            }
                        }
                        checkClass = null
                        classAdapter.setList(termClassList)
                    } else {
                        // Expanding: the clicked row is replaced by a copy marked expanded, so
                        // preTermClassList keeps isExpand false. Its children follow it because
                        // the tree stores them right after their parent. Other level-1 rows stay,
                        // and their children are dropped.
                        preTermClassList.forEach {
                            if (it.level == 1) {
                                if (TextUtils.equals(termClassItemBean.ID, it.ID)) {
                                    val termClass = TermClassItemBean()
                                    termClass.ID = it.ID
                                    termClass.name = it.name
                                    termClass.isExpand = true
                                    termClass.level = 1
                                    termClassList.add(termClass)
                                    // Expanding the root also selects it and reloads the
                                    // recommended list from page 1.
                                    if (TextUtils.equals("istui", termClassItemBean.ID)) {
                                        checkClass = termClass
                                        refresh(true)
                                    }
                                } else {
                                    termClassList.add(it)
                                }
                            } else {
                                if (TextUtils.equals(termClassItemBean.ID, it.UPID)) {
                                    val termClass = TermClassItemBean()
                                    termClass.ID = it.ID
                                    termClass.UPID = it.UPID
                                    termClass.name = it.name
                                    termClass.isCheck = false
                                    termClass.level = 2
                                    termClassList.add(termClass)
                                }
                            }
                        }
                        classAdapter.setList(termClassList)
                    }
                } else {
                    //点击二级
                    if (!termClassItemBean.isCheck) {
                        termClassList.forEach {
                            it.isCheck = TextUtils.equals(it.ID, termClassItemBean.ID)
                        }
                        checkClass = termClassItemBean
                        classAdapter.setList(termClassList)
                        refresh(false)
                    }
                }
            }
        })

        // The mode is recommended only while the root is selected; a null selection gives false
        // and goes through getCaseList's fallback.
        smartRefreshLayout.setOnRefreshListener {
            //刷新
            refresh(TextUtils.equals("istui", checkClass?.ID))
        }

        smartRefreshLayout.setOnLoadMoreListener {
            //加载更多
            load(TextUtils.equals("istui", checkClass?.ID))
        }

        // The controller receives the refresh layout, presumably so it can end refresh and
        // load-more states.
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)

        val margin = 15.dp

        // Banner height is about (screen width − 2 × margin) / 3.224. For a 1080 px screen and a
        // 45 px margin, that is 990 / 3.224 ≈ 307 px.
        val width: Int = ((getScreenWidth() - margin * 2) / 3.224).toInt()

        // The cast assumes the banner's parent is a FrameLayout.
        val layoutParams = mBanner.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = width

        mBanner.layoutParams = layoutParams
        mBanner.adapter = bannerAdapter

        bannerAdapter.setOnBannerItemClickListener { _, bannerItemBean ->
            jump2NextPage(bannerItemBean?.url)
        }
    }

    // Setting 0 first makes the increment in load request page 1.
    fun refresh(isTui: Boolean) {
        currentPage = 0
        load(isTui)
    }


    // The page is incremented before the request. isTui picks getClassList; otherwise getCaseList
    // is used, which can itself fall back.
    fun load(isTui: Boolean) {
        currentPage++
        if (isTui) {
            getClassList()
        } else {
            getCaseList()
        }
    }


    override fun initObserver() {
        super.initObserver()
        // Responses without a bookListBean are skipped entirely.
        getVm()?.liveData?.observe(this) {
            it?.bookListBean?.apply {
                // The tree is built only from the first response, so later searches or pages do
                // not change the categories.
                if (isFirstEnter) {
                    isFirstEnter = false
                    preTermClassList.clear()
                    val termClassItemBean = TermClassItemBean()
                    termClassItemBean.name = "案例宝库"
                    termClassItemBean.level = 1
                    termClassItemBean.ID = "istui"
                    preTermClassList.add(termClassItemBean)
                    val cateLog = this.cateLog?.sortTermReturnValueList()
                    // Catalog children are merged only when local terms and a non-empty sorted
                    // catalog both exist; otherwise the tree is the root alone.
                    if (localTermList.isNotEmpty() && cateLog != null && cateLog.isNotEmpty()) {
                        localTermList.forEach { localTermBean ->
                            val localTermItemBean = TermClassItemBean()
                            localTermItemBean.name = localTermBean.content
                            localTermItemBean.level = 1
                            localTermItemBean.ID = localTermBean.chartValue
                            preTermClassList.add(localTermItemBean)
                            // Each catalog entry whose id equals the term's ID adds its list as
                            // level-2 rows with UPID set to that id. The labelled return ends only
                            // the current lambda call, so later entries are still checked.
                            cateLog.forEach childForeach@{ termMenuBean ->
                                if (TextUtils.equals(termMenuBean.id, localTermBean.chartValue)) {
                                    //找到之后，将相同信息合并
                                    termMenuBean.list?.forEach { termBean ->
                                        val termClassItemBean1 = TermClassItemBean()
                                        termClassItemBean1.name = termBean.name
                                        termClassItemBean1.level = 2
                                        termClassItemBean1.ID = termBean.ID
                                        termClassItemBean1.UPID = termMenuBean.id
                                        preTermClassList.add(termClassItemBean1)
                                    }
                                    return@childForeach
                                }
                            }
                        }
                    }

                    //添加完毕后，就开始加载第一遍数据
                    termClassList.clear()
                    // The visible list starts with an expanded copy of the root, followed by each
                    // other level-1 row collapsed, so no children are shown yet.
                    val classBean = TermClassItemBean()
                    classBean.name = "案例宝库"
                    classBean.level = 1
                    classBean.isExpand = true
                    classBean.ID = "istui"
                    termClassList.add(classBean)
                    preTermClassList.forEach {
                        if (it.level == 1) {
                            //判断不是 不是总的
                            if (!TextUtils.equals("istui", it.ID)) {
                                termClassList.add(it)
                            }
                        }
                    }
                    // Selecting the root makes refresh and load-more use getClassList until the
                    // user picks another row.
                    checkClass = termClassList[0]

                    classAdapter.setList(termClassList)

                    // The banner is set only from the first response of page 1. The top layout is
                    // hidden when that response has no banner.
                    if (currentPage == 1) {
                        val bannerBean = this.banner
                        if (!bannerBean.isNullOrEmpty()) {
                            bannerAdapter.setData(bannerBean)
                            bannerAdapter.notifyDataSetChanged()
                            mFlTopLayout.visible()
                        } else {
                            mFlTopLayout.gone()
                        }
                    }
                }
                // The controller compares the current page with the total page count to decide
                // whether more pages exist.
                controller.showNoMore(currentPage, this.pages)
                // Pages after the first are appended; page 1 replaces the list and scrolls to the
                // top after the new items are laid out.
                if (currentPage > 1) {
                    controller.addData(this.list)
                } else {
                    controller.setData(this.list as MutableList<BookItemsBean>?)
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
