/*
 * Shows a paged list of Q&A topics with filter tabs, keyword search and a term filter, plus a
 * header built from separate "master say" data. Loading starts in fetchData. On first entry only,
 * that response builds the tabs in refreshTermList, and initData then seeds the query from the
 * first tab and refresh requests page 1. The controller's callbacks and checkTermPost change the
 * shared mQaPostBean and currentPage, then call load, which builds the request in
 * getTopicReplyList. The observer replaces the list for page 1 and appends for later pages.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.QaPostBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewMasterSayController
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.getG_UTYPE
import com.alnebex.app.ext.getIS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.TopicViewModel
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.ui.activity.CheckTermListActivity
import com.alnebex.app.ui.activity.QaDetailActivity
import kotlinx.android.synthetic.main.fragment_master_say.*

class MasterSayFragment : BaseVmFragment<TopicViewModel>() {

    // Read once per fragment instance on first use; refreshTermList compares it to "1" to choose
    // the leading tab.
    private val uType: String by lazy {
        getG_UTYPE()
    }

    internal val controller: NewMasterSayController by lazy { NewMasterSayController() }

    private val mTitleList = ArrayList<TitleMenuBean>()
    // Current query state: chart and value are the selected tab's filter pair, key is the search
    // text and tag is the chosen term id. It stays null until initData or a tab tap creates it.
    private var mQaPostBean: QaPostBean? = null
    // Last page requested, where 0 means none yet. load increments before sending, so a reset to 0
    // followed by load asks for page 1.
    var currentPage = 0
    // True from fetchData until the first refresh ends. While true, master-say data rebuilds the
    // tabs and refresh skips refetching that data.
    var isFirstEnter = true

    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    // The loading view stays up until the first topic-list response calls hideViewLoadSir.
    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
        isFirstEnter = true
        getMasterSayData()
    }

    private fun getMasterSayData() {
        val mMap = HashMap<String, String>()
        vm?.getMasterSayData(mMap)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        view?.findViewById<View>(R.id.toolbarLine)?.gone()
        view?.findViewById<FrameLayout>(R.id.commonBack)?.inVisible()
        sTitle("看看大师说")
        initView()
    }

    private fun initView() {
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setOnNewMasterSayClickListener(object :
            NewMasterSayController.OnNewMasterSayClickListener {
            // Starts a fresh query from the tapped tab, dropping any search text and term tag,
            // then loads page 1.
            override fun updateTopicList(bean: TitleMenuBean?) {
                mQaPostBean = QaPostBean().apply {
                    chart = bean?.chart
                    value = bean?.chartValue
                    key = ""
                    tag = ""
                }
                currentPage = 0
                load()
            }

            // The detail screen receives the topic's TRID as aValue and its termID as bValue.
            override fun jumpTopicDetails(bean: TopicItemBean) {
                val intent = Intent(mActivity, QaDetailActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = bean.TRID
                    bValue = bean.termID
                }
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            // Passes the current tag along, under request code 1098.
            override fun startCheckTerm() {
                val intent = Intent(mActivity, CheckTermListActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = mQaPostBean?.tag
                }
                intent.putExtra("data", transBean)
                ActivityUtils.startActivityForResult(mActivity, intent, 1098)
            }

            // Keeps the current tab and tag and only replaces the keywords. If no query bean
            // exists yet, the text is dropped but page 1 is still loaded.
            override fun startSearch(content: String) {
                mQaPostBean?.run {
                    key = content
                }
                currentPage = 0
                load()
            }
        })
        mTvAsk.singleClickListener {
            val intent = Intent(mActivity, AskQuestionActivity::class.java)
            val mPlatePostBean = PlatePostBean().apply {
                fromHome = 0
            }
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }
    }

    // The default "" clears the term filter, because getTopicReplyList sends tagid only when the
    // tag is non-empty.
    fun checkTermPost(tid: String = "") {
        mQaPostBean?.run {
            tag = tid
        }
        currentPage = 0
        load()
    }

    // The first call, from initData, only loads page 1. Later pull-to-refresh calls also refetch
    // the master-say data, which no longer rebuilds the tabs because isFirstEnter is now false.
    fun refresh() {
        currentPage = 0
        load()
        if (!isFirstEnter)
            getMasterSayData()
        isFirstEnter = false
    }

    // Only the page number changes here; every filter is read from mQaPostBean when the request is
    // built.
    fun load() {
        currentPage += 1
        getTopicReplyList()
    }

    // Example: a term tab with value "12", search "abc" and page 2 sends {termid=12, keywords=abc,
    // p=2}. The "isnew" and "istui" tabs also get the saved term id string, which may hold several
    // "|"-joined ids.
    private fun getTopicReplyList() {
        val map = HashMap<String, String>().apply {
            put(mQaPostBean?.chart.toString(), mQaPostBean?.value.toString())
            val isNew = TextUtils.equals("isnew", mQaPostBean?.chart.toString())
            val isTui = TextUtils.equals("istui", mQaPostBean?.chart.toString())
            if (isNew || isTui) {
                val gTermId = getG_STERM_ID()
                if (!TextUtils.isEmpty(gTermId)) {
                    put("termid", gTermId)
                }
            }
            if (!TextUtils.isEmpty(mQaPostBean?.key)) {
                put("keywords", mQaPostBean?.key.toString())
            }
            if (!TextUtils.isEmpty(mQaPostBean?.tag)) {
                put("tagid", mQaPostBean?.tag.toString())
            }
            put("p", currentPage.toString())
        }
        vm?.getTopicReplyList(map)
    }

    fun refreshTermList() {
        // The ask button is hidden whenever getIS_MASTER() is true.
        mTvAsk.visibility = if (getIS_MASTER()) View.GONE else View.VISIBLE
        mTitleList.clear()
        // Either branch adds exactly one leading tab: "istui" when uType is "1", otherwise
        // "isnew". The list is therefore never empty, so initData can read index 0.
        if (!TextUtils.equals("1", uType)) {
            mTitleList.add(TitleMenuBean(mTitleList.size, "最新", "isnew", "1", false))
        } else {
            if (!TextUtils.equals("2", uType)) {
                mTitleList.add(TitleMenuBean(mTitleList.size, "精选", "istui", "1", false))
            }
        }
        val position = mTitleList.size
        val gTermId = getG_STERM_ID()
        val gTermName = getG_STERM_NAME()
        // Stays true only when a saved term id and name are not both present, and is handed to
        // setMenuData with the tabs.
        var flag = true
        if (!TextUtils.isEmpty(gTermId) && !TextUtils.isEmpty(gTermName)) {
            when {
                gTermId.contains("|") && gTermName.contains("|") -> {
                    // Several saved terms: ids and names are "|"-separated and must pair up
                    val termIds = gTermId.split("|")
                    val termNames = gTermName.split("|")
                    // Mismatched counts add no term tabs; for example, ids "3|5" with names "A"
                    // add nothing.
                    if (termIds.size == termNames.size) {
                        for (i in termIds.indices) {
                            mTitleList.add(
                                TitleMenuBean(
                                    (i + position),
                                    termNames[i],
                                    "termid",
                                    termIds[i],
                                    false
                                )
                            )
                        }
                    }
                }

                !gTermId.contains("|") && !gTermName.contains("|") -> {
                    mTitleList.add(TitleMenuBean(position, gTermName, "termid", gTermId, false))
                }
            }
            // Set even when neither when branch matched, such as when only the id contains "|", in
            // which case no term tab was added.
            flag = false
        }
        if (mTitleList.isNotEmpty())
            mTitleList[0].isSelect = true
        controller.setMenuData(mTitleList, flag)
        initData()
    }

    // Always starts from the first tab with no search or tag, so any earlier filter is reset.
    private fun initData() {
        mQaPostBean = QaPostBean().apply {
            chart = mTitleList[0].chart
            value = mTitleList[0].chartValue
            key = ""
            tag = ""
        }
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.run {
                topicListBean?.run {
                    hideViewLoadSir()
                    // Receives the page just requested and the total page count from the response.
                    controller.showNoMore(currentPage, pages)
                    // Page 1 replaces the list and scrolls to the top once the new models are laid
                    // out; later pages are appended.
                    if (currentPage > 1) {
                        controller.addData(list)
                    } else {
                        controller.setData(list)
                        recycler_view.post {
                            recycler_view?.run {
                                scrollToPosition(0)
                            }
                        }
                    }
                }
                masterSayTalkBean?.run {
                    controller.setTalkBean(this)
                    // Only the response to fetchData builds the tabs. The refetch from a later
                    // refresh just updates the header.
                    if (isFirstEnter)
                        refreshTermList()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_say
    }

    override fun onShow(show: Boolean) {
    }
}
