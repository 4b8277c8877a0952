/*
 * Lists the questions the user has set, page by page, with each row showing term name, content and
 * a status label. A tap passes the question to the host SetTopicActivity for editing and switches
 * to tag 0. A long press stores the question in checkedQuestion and asks the activity to show its
 * delete layout. When the activity then calls deleteQuestion, that question's QID is sent. A
 * delete result on liveData clears the selection and reloads from page 1. refresh() is public, so
 * code outside the fragment can reload the list.
 */
package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.SetTopicActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：出题页的"我的题目"标签：我出过的题和审核状态。点一道题回到出题页修改，长按后确认删除。
 */
class MyQuestionListFragment : BaseVmFragment<QAViewModel>() {

    /**
     * Page last requested; 0 before any load, so the first request is page 1.
     */
    private var currentPage = 0
    /**
     * Question picked by the last long press; while null, deleteQuestion sends nothing.
     */
    private var checkedQuestion: ReviewItemBean? = null

    companion object {
        fun getInstance() = MyQuestionListFragment()
    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_collect_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
    }

    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // Incremented before the request so the observer compares the page actually asked for.
        currentPage++
        vm?.getUserQuestionsList(hashMapOf("p" to "$currentPage"))
    }

    /**
     * SetTopicActivity 的删除确认框点了确定
     */
    fun deleteQuestion() {
        val bean = checkedQuestion ?: return
        vm?.deleteQuestion(hashMapOf("qid" to bean.QID.toString()))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.userQuestionListBean?.let { page ->
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Example: pages = 4 and currentPage = 4 turn load-more off; a later refresh to
                // page 1 turns it on again.
                refreshLayout.setNoMoreData(currentPage >= page.pages)
                val layout = requireView().findViewById<LinearLayout>(R.id.mLlList)
                // Page 1 replaces the rows; later pages are appended.
                if (currentPage <= 1) layout.removeAllViews()
                page.list.forEach { bean -> layout.addView(itemView(bean)) }
            }
            // Clearing checkedQuestion first keeps a later deleteQuestion call from sending the
            // same QID again.
            it?.deleteQuestion?.let {
                checkedQuestion = null
                refresh()
            }
        })
    }

    //状态：1 审批中 2 已入库 3 已拒绝
    private fun itemView(bean: ReviewItemBean) = TextView(mActivity).apply {
        // An unknown or null status gives an empty label, so the row shows only term and content.
        val status = when (bean.Status) {
            "1" -> "审批中"
            "2" -> "已入库"
            "3" -> "已拒绝"
            else -> ""
        }
        // Example: TermName "X", Content "Y", Status "2" gives "[X] Y  已入库"; a null name or
        // content becomes an empty string.
        text = "[${bean.TermName ?: ""}] ${bean.Content ?: ""}  $status"
        setPadding(40, 30, 40, 30)
        // Both casts require the host to be SetTopicActivity; any other host throws
        // ClassCastException.
        setOnClickListener {
            (mActivity as SetTopicActivity).setQuestionDetails(bean)
            (mActivity as SetTopicActivity).switchTag(0)
        }
        setOnLongClickListener {
            checkedQuestion = bean
            (mActivity as SetTopicActivity).showDeleteQuestionLayout()
            // Returning true consumes the long press, so no click fires after it.
            true
        }
    }
}
