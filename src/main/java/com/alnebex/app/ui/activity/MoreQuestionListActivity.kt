/*
 * Shows the questions a teacher set, requested page by page through getMasterQuestions and added
 * as TextViews to mLlList. currentPage is shared state: refresh sets it to 0, load increments it
 * and sends it as p, and the observer compares it with page.pages and uses it to decide between
 * clearing and appending. Tapping a row starts QuestionDetailsActivity with the question's qid as
 * aValue.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：老师出的全部题目（老师详情页的"查看更多"）。TransBean.aValue 是老师的 muid，按页加载。
 */
class MoreQuestionListActivity : BaseVmActivity<MasterViewModel>() {

    private var muid = ""
    /**
     * 0 means nothing has been requested yet. After the first load it is 1.
     */
    private var currentPage = 0

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_more_question_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老师的题目")
        muid = (intent.getSerializableExtra("data") as TransBean?)?.aValue ?: ""
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { load() }
        refresh()
    }

    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun load() {
        // Incremented before the request, so the value sent matches the value the observer later
        // reads.
        currentPage++
        vm?.getMasterQuestions(hashMapOf("muid" to muid, "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.questionList?.let { page ->
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // For example, with pages = 4, pages 1 to 3 keep load-more on and page 4 turns it
                // off.
                refreshLayout.setNoMoreData(currentPage >= page.pages)
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                // A first-page result replaces the list, and later pages append below it.
                if (currentPage <= 1) layout.removeAllViews()
                page.list.forEach { item ->
                    layout.addView(TextView(this).apply {
                        text = item.Content
                        setPadding(40, 30, 40, 30)
                        setOnClickListener {
                            val intent = Intent(this@MoreQuestionListActivity, QuestionDetailsActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = item.qid
                            intent.putExtra("data", transBean)
                            ActivityUtils.startActivity(intent)
                        }
                    })
                }
            }
        })
    }
}
