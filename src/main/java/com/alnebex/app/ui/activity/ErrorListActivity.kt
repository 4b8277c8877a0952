/*
 * Shows a paged list of questions in one of two modes, filtered by a term tab, and lets the user
 * remove an entry or open its details. Each load goes through refresh or load, which adjust
 * currentPage, and then through getQuestionsList, which sends currentCheck, currentPage and termId
 * to the view model. The response arrives in the observer from initObserver, which replaces or
 * appends list data and builds the tab row once. Mode switches, tab clicks, pull-to-refresh and
 * onResume all restart from page 1. Removal takes two steps: an item stores itself in
 * mReviewItemBean and opens a confirm overlay, and the confirm button sends the request.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ErrorTermTabAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TermTableBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.QuestionListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ErrorListActivity : BaseVmActivity<QAViewModel>() {

    val controller by lazy { QuestionListController() }

    /**
     * This is also sent as the type field of both the list and the delete requests, so it must
     * change before the reload that follows a mode switch.
     */
    private var currentCheck = 1//1错题，2收藏

    private val tabAdapter by lazy { ErrorTermTabAdapter() }

    /**
     * The id of the selected tab; it is left out of the request only when it equals "0", the id
     * given to the tab prepended in initObserver.
     */
    private var termId:String=""

    override fun fetchData() {
        super.fetchData()
    }

    /**
     * Incremented before each request, so refresh followed by load asks for page 1, and each later
     * load asks for the next page.
     */
    internal var currentPage = 0
    internal var mReviewItemBean: ReviewItemBean? = null
    /**
     * Stays null until the first response that carries termArray; after that the tab row is never
     * rebuilt, even when the mode changes.
     */
    internal var termTabList: MutableList<TermTableBean>? = null
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getQuestionsList()
    }

    /**
     * Reloads from page 1 on every resume, including the first one, so the list is fetched again
     * after returning from the details screen.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Example: mode 2 on the third load with tab id 5 sends type=2, p=3 and termId=5; with the
     * prepended tab selected, termId is omitted.
     */
    private fun getQuestionsList() {
        val map = HashMap<String, String>()
        map["type"] = currentCheck.toString()
        map["p"] = currentPage.toString()
        if (termId != "0")
            map["termId"] = termId
        vm?.getQuestionsList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(
            this
        ) { it ->
            it?.reviewListBean?.let {
                // Passes the page just requested together with the total page count from the
                // response.
                controller.showNoMore(currentPage, it.pages)
                // Later pages are appended; page 1 replaces the whole list, and the scroll to the
                // top is posted so it runs after the new data reaches the view.
                if (currentPage > 1){
                    controller.addData(it.list)
                }else{
                    controller.setData(it.list as MutableList<ReviewItemBean>)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
                // Only the first response with term data fills the tab row; the entry with id "0"
                // goes to index 0, so it shows first and drops the termId filter when chosen.
                if (termTabList == null && it.termArray != null) {
                    termTabList = it.termArray as MutableList<TermTableBean>?
                    termTabList?.add(0,TermTableBean().apply { name = "全部";id = "0" })
                    tabAdapter.setList(termTabList)
                }

            }
            // This is checked separately from reviewListBean, so a response that carries emptyBean
            // clears the pending item and starts another page-1 load.
            if (it?.emptyBean != null) {
                mReviewItemBean = null
                refresh()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        controller.setOnQuestionItemListener(object : QuestionListController.OnQuestionItemListener {
            override fun deleteQuestion(bean: ReviewItemBean) {
                // The item is stored because the confirm button, not this callback, sends the
                // request; the prompt text follows the current mode.
                mReviewItemBean = bean
                findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).visible()
                if (currentCheck==1){
                    findViewById<MyTextView>(R.id.mTvTip).text = "确定删除此题目？"
                }else{
                    findViewById<MyTextView>(R.id.mTvTip).text = "确定取消收藏此题目？"
                }
            }

            override fun scanQuestion(bean: ReviewItemBean) {
                // Passes the question id in aValue and the current mode in iValue under the key
                // "data".
                ActivityUtils.startActivity(Intent(this@ErrorListActivity, ErrorQuestionDetailsActivity::class.java).apply {
                    putExtra("data", TransBean().apply { aValue = bean.qid;iValue = currentCheck})
                })
            }
        })
        findViewById<RecyclerView>(R.id.rv_tab).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_tab).adapter = tabAdapter
        tabAdapter.setOnItemClickListener(object : ErrorTermTabAdapter.OnItemClickListener {
            override fun onItemClick(item: TermTableBean) {
                // Tapping the selected tab again is ignored; otherwise the new id is stored first
                // so that refresh sends it.
                if (item.id == termId)return
                termId = item.id.toString()
                refresh()
            }
        })
        findViewById<MyLinearLayout>(R.id.mLlIndex1)?.singleClickListener {
            // Choosing the active mode is ignored, so no reload happens; the selected tab and
            // termId are kept across modes.
            if (currentCheck == 1){return@singleClickListener}
            switchTitle(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2)?.singleClickListener {
            if (currentCheck == 2){return@singleClickListener}
            switchTitle(2)
        }
        // Tapping the overlay or the cancel button only hides it; mReviewItemBean keeps the last
        // chosen item until an emptyBean response clears it.
        findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        // Hides the overlay, then sends the request for the item that deleteQuestion stored.
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            deleteThisQuestion()
        }
    }

    private fun deleteThisQuestion(){
        // Does nothing when no item has been chosen; act is fixed at "0" and type carries the
        // current mode, so one call serves both modes.
        if (mReviewItemBean == null)return
        val map = HashMap<String, String>()
        map["qid"] = mReviewItemBean?.qid.toString()
        map["type"] = currentCheck.toString()
        map["act"] = "0"
        vm?.collectQuestion(map)

    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_error_list
    }

    /**
     * Stores the mode first, restyles both headers so only the chosen one is enlarged, recolored
     * and marked by its image, then reloads page 1 with the new type.
     */
    private fun switchTitle(i: Int) {
        currentCheck = i
        findViewById<MyTextView>(R.id.mTvLeftIndex).textSize = if (i == 1) 17f else 15f
        findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(Color.parseColor(if (i == 1) "#7049F3" else "#8E8D93"))
        findViewById<MyImageView>(R.id.mIvLeftIndex).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvRightIndex).textSize = if (i == 2) 17f else 15f
        findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(Color.parseColor(if (i == 2) "#7049F3" else "#8E8D93"))
        findViewById<MyImageView>(R.id.mIvRightIndex).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE

        refresh()
    }

}
