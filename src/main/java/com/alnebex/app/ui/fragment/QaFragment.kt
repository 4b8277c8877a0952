/*
 * Shows a Q&A screen made of a horizontal row of tabs, a flow of tags, a keyword box and a paged
 * topic list. The tabs come from the user type and the stored term ids and names. Each filter
 * change (tab, tag or search) builds a fresh QaPostBean from the selected tab and calls refresh.
 * refresh resets currentPage and goes through load to getTopicReplyList, which turns the bean into
 * request parameters for the view model. One liveData answers both the tag request and the topic
 * request, and the observer either fills the tag flow or replaces or appends list data depending
 * on currentPage.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.TitleMenuAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.QaPostBean
import com.alnebex.app.entity.TagItemBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.TopicListController
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.G_UTYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.TopicViewModel
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.ui.activity.QaDetailActivity
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_qa.*

class QaFragment : BaseVmFragment<TopicViewModel>() {
    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa
    }

    //是否在显示搜索
    private var isShowSearch = false
    // Current filter, rebuilt whole on every tab, tag or search change and read by
    // getTopicReplyList.
    private var mQaPostBean: QaPostBean? = null
    // Page of the last request. refresh sets it to 0 and load increments it before requesting, so
    // a refresh asks for page 1 and each load more asks for 2, 3 and so on. The observer reads it
    // to choose between replacing and appending.
    var currentPage = 1

    private val mTopicListController by lazy { TopicListController() }
    private val mTitleMenuAdapter by lazy { TitleMenuAdapter() }
    // Tags from the last tag response, indexed by their position in the tag flow; checkTagItem
    // looks tags up by that position.
    val tagList = ArrayList<TagItemBean>()
    // Tabs whose index field equals their position in this list, which the tab click relies on
    // when marking the selected one.
    private val mTitleList = ArrayList<TitleMenuBean>()
    private val uType by lazy { G_UTYPE }
    // Rebuilds the tabs as one fixed first tab followed by one tab per stored term. Ids and names
    // split on "|" are paired by position only when both strings contain it and the counts match.
    // For example, ids "3|7" and names "A|B" give tabs 0 fixed, 1 A with termid 3, and 2 B with
    // termid 7. The first tab is then selected and initData issues the first request.
    fun refreshTermList() {
        mTitleList.clear()
        // A uType of "1" gets the 精选 tab keyed istui; any other value gets the 最新 tab keyed isnew.
        if (!TextUtils.equals("1", uType)) {
            mTitleList.add(TitleMenuBean(mTitleList.size, "最新", "isnew", "1", false))
        } else if (!TextUtils.equals("2", uType)) {
            mTitleList.add(TitleMenuBean(mTitleList.size, "精选", "istui", "1", false))
        }
        val size = mTitleList.size
        val termIdStr = G_STERM_ID
        val termNameStr = G_STERM_NAME
        if (!TextUtils.isEmpty(termIdStr) && !TextUtils.isEmpty(termNameStr)) {
            if (termIdStr.contains("|") && termNameStr.contains("|")) {
                val split = termIdStr.split("|")
                val split2 = termNameStr.split("|")
                if (split.size == split2.size) {
                    split.forEachIndexed { index, s ->
                        mTitleList.add(TitleMenuBean(index + size, split2[index], "termid", split[index], false))
                    }
                }
            } else if (!termIdStr.contains("|") && !termNameStr.contains("|")) {
                mTitleList.add(TitleMenuBean(mTitleList.size, termNameStr, "termid", termIdStr, false))
            }
            // The tip view is shown only when no term id or name is stored.
            mTvTipView.gone()
        } else {
            mTvTipView.visible()
        }
        if (mTitleList.isNotEmpty())
            mTitleList[0].isSelect = true
        mTitleMenuAdapter.setList(mTitleList)
        initData()
    }

    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        toolbarLine?.gone()

        commonBack?.inVisible()
        sTitle("问答")
        // initView attaches the tab adapter and list controller before refreshTermList triggers
        // the first request, so the tabs and the response have their targets ready.
        initView()
        refreshTermList()
        getTagList()
        initListener()
    }

    // Starts with the first tab's filter, no keyword and no tag, and loads page 1; it reads
    // mTitleList[0], so it runs after the tabs are filled.
    private fun initData() {

        mQaPostBean = QaPostBean().also {
            it.chart = mTitleList[0].chart
            it.value = mTitleList[0].chartValue
            it.key = ""
            it.tag = ""
        }
        refresh()
    }


    private fun getTagList() {
        getVm()?.getTagList()
    }

    override fun initObserver() {
        super.initObserver()
        // A single value may carry a tag list, a topic list or both, and each part is handled only
        // if present.
        getVm()?.liveData?.observe(this) {
            it?.tagListBean?.let { dt ->
                tagList.clear()
                tagList.addAll(dt.list)
                mFlowLayout.setJumpXz(true)
                // A new adapter is built each time tags arrive, over the shared tagList.
                mFlowLayout.adapter = object : TagAdapter<TagItemBean>(tagList) {
                    override fun getView(parent: FlowLayout?, position: Int, t: TagItemBean?): View {
                        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_topic_tag, mFlowLayout, false) as TextView
                        view.text = t?.name
                        return view
                    }
                }
                mFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        // The second argument is whether the tapped position is in mFlowLayout's
                        // selectedList when the click is reported.
                        checkTagItem(position, mFlowLayout.selectedList.contains(position))
                        return true
                    }

                })
            }
            it?.topicListBean?.let { dt ->
                hideViewLoadSir()
                // Passes the requested page and the total page count from the response.
                mTopicListController.showNoMore(currentPage,dt.pages)
                // Page 1 replaces the list and scrolls back to the top, while later pages are
                // appended.
                if (currentPage > 1) {
                    mTopicListController.addData(dt.list.toMutableList())
                } else {
                    mTopicListController.setData(dt.list.toMutableList())
                    // Posted so the scroll runs after the new data has been handed to the list.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    ///点击tag
    fun checkTagItem(index: Int, bol: Boolean) {
        // When true, the list is filtered by the tag's TID and its name is shown; when false, the
        // 专业术语 label comes back and the tag is left unset. Both branches clear the keyword and
        // keep the last selected tab's chart and value. With no selected tab the labels still
        // change but nothing reloads.
        if (bol) {
            val tagItemBean = tagList[index]
            select_tv_float.text = tagItemBean.name
            select_tv.text = tagItemBean.name
            select_float_layout ?.gone()
            mEtKey.text = Editable.Factory.getInstance().newEditable("")
            val selectItem = mTitleList.findLast { it.isSelect }
            selectItem?.let {
                mQaPostBean = QaPostBean().also { postData ->
                    postData.chart = "${selectItem.chart}"
                    postData.value = "${selectItem.chartValue}"
                    postData.key = ""
                    postData.tag = tagItemBean.TID
                }
                refresh()
            }
        } else {
            select_tv_float.text = "专业术语"
            select_tv.text = "专业术语"
            select_float_layout ?.gone()
            mEtKey.text = Editable.Factory.getInstance().newEditable("")
            val selectItem = mTitleList.findLast { it.isSelect }
            selectItem?.let {
                mQaPostBean = QaPostBean().also { postData ->
                    postData.chart = "${selectItem.chart}"
                    postData.value = "${selectItem.chartValue}"
                    postData.key = ""
                }
                refresh()
            }
        }
    }

    ///获取问答列表
    private fun getTopicReplyList() {
        // Keys the filter value by the tab's chart and adds optional keywords and tagid plus the
        // page p. For example, a tab with termid "12", keyword "abc" and page 1 gives {termid: 12,
        // keywords: abc, p: 1}.
        val item = HashMap<String, String>().also {
            it["${mQaPostBean?.chart}"] = "${mQaPostBean?.value}"
            // For the isnew and istui tabs, the whole stored term id string is added as termid,
            // including any "|" separators.
            if (TextUtils.equals("isnew", "${mQaPostBean?.chart}") || TextUtils.equals("istui", "${mQaPostBean?.chart}")) {
                val termIdStr = G_STERM_ID
                if (!TextUtils.isEmpty(termIdStr)) {
                    it["termid"] = termIdStr
                }
            }
            if (!TextUtils.isEmpty(mQaPostBean?.key)) {
                it["keywords"] = "${mQaPostBean?.key}"
            }
            if (!TextUtils.isEmpty(mQaPostBean?.tag)) {
                it["tagid"] = "${mQaPostBean?.tag}"
            }
            it["p"] = "$currentPage"
        }
        getVm()?.getTopicReplyList(item)
    }


    private fun initListener() {

        // Opens the ask screen with a PlatePostBean whose fromHome is 0, passed as the "data"
        // extra.
        mTvAsk?.singleClickListener {
            val intent = Intent(mActivity, AskQuestionActivity::class.java)
            val platePostBean = PlatePostBean()
            platePostBean.fromHome = 0
            intent.putExtra("data", platePostBean)
            ActivityUtils.startActivity(intent)
        }

        select_tv_layout?.singleClickListener {
            select_float_layout?.visibility = View.VISIBLE
        }
        select_float_layout?.singleClickListener {
            select_float_layout?.visibility = View.GONE
        }
        // Shows or hides the search box, tag selector and mTemp together; isShowSearch records
        // which of the two states they are in.
        mFlSearch?.setOnClickListener {
            if (isShowSearch) {
                mLlSearchLayout?.visibility = View.GONE
                select_tv_layout?.visibility = View.GONE
                mTemp?.visibility = View.GONE
            } else {
                mLlSearchLayout?.visibility = View.VISIBLE
                select_tv_layout?.visibility = View.VISIBLE
                mTemp?.visibility = View.VISIBLE
            }
            isShowSearch = !isShowSearch
        }

        mEtKey?.setOnEditorActionListener { v, actionId, event ->
            val s = mEtKey.text.toString()
            val trim = s.trim()
            // Only the search IME action acts here, and blank input just shows a toast. A search
            // keeps the selected tab's chart and value but clears the tag.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showShort("请输入问题")
                } else {
                    KeyboardUtils.hideSoftInput(mEtKey)
                    val selectItem = mTitleList.findLast { it.isSelect }
                    selectItem?.let {
                        mQaPostBean = QaPostBean().also { postData ->
                            postData.chart = selectItem.chart!!
                            postData.value = selectItem.chartValue!!
                            postData.key = trim
                            postData.tag = ""
                        }
                        refresh()
                    }
                }
            }
            // Returning false lets the default editor action handling run as well.
            false
        }
    }

    private fun initView() {
        mRvTitle.run {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleMenuAdapter
        }
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object : TitleMenuAdapter.OnTitleMenuItemClickListener {
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                // Marks only the clicked tab as selected, then requests with that tab's filter and
                // no keyword or tag, hides the search row and clears the box.
                mTitleList.forEachIndexed { index, titleMenuBean ->
                    titleMenuBean.isSelect = index == bean.index
                }
                mTitleMenuAdapter.setList(mTitleList)
                mQaPostBean = QaPostBean().also { postData ->
                    postData.chart = bean.chart
                    postData.value = bean.chartValue
                    postData.key = ""
                    postData.tag = ""
                }
                refresh()
                mLlSearchLayout.visibility = View.GONE
                mTemp.visibility = View.GONE
                mEtKey.text = Editable.Factory.getInstance().newEditable("")
            }
        })

        smartRefreshLayout.run {
            // Pull to refresh restarts at page 1, and load more asks for the next page.
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { load() }
        }
        recycler_view.run {
            setControllerAndBuildModels(mTopicListController)
        }

        mTopicListController.run {
            setRefreshLayout(smartRefreshLayout)
            // Tapping a topic opens its detail with TRID passed as aValue and termID as bValue.
            setBlock {
                val intent = Intent(mActivity, QaDetailActivity::class.java)
                val bean = TransBean().also { item ->
                    item.aValue = it.TRID
                    item.bValue = it.termID
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    fun refresh() {
        // Set to 0 so that the increment in load requests page 1.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage = currentPage + 1
        getTopicReplyList()
    }
}
