/*
 * Lists the answers a teacher gave, fetched page by page with getMasterTopicReply and shown as
 * TextViews in mLlList. refresh resets currentPage to 0 and load bumps it before sending p, so the
 * observer treats currentPage as the page it received. Each row opens QaDetailActivity with the
 * item's trid and termID in a TransBean.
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
 * story：老师回答过的全部问答（老师详情页的"查看更多"）。TransBean.aValue 是老师的 muid，按页加载。
 */
class MoreQAListActivity : BaseVmActivity<MasterViewModel>() {

    private var muid = ""
    /**
     * Number of the last requested page. It starts at 0, so the first request is page 1.
     */
    private var currentPage = 0

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_more_qa_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老师的问答")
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
        currentPage++
        vm?.getMasterTopicReply(hashMapOf("muid" to muid, "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.topicListBean?.let { page ->
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Load-more is disabled once currentPage reaches page.pages, for example on page 2
                // of 2.
                refreshLayout.setNoMoreData(currentPage >= page.pages)
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                // A value of 1 or less means a refresh result, so existing rows are replaced
                // rather than appended.
                if (currentPage <= 1) layout.removeAllViews()
                page.list.forEach { item ->
                    layout.addView(TextView(this).apply {
                        text = item.material
                        setPadding(40, 30, 40, 30)
                        // The click handler captures this item, so each row opens its own answer.
                        setOnClickListener {
                            val intent = Intent(this@MoreQAListActivity, QaDetailActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = item.trid
                            transBean.bValue = item.termID
                            intent.putExtra("data", transBean)
                            ActivityUtils.startActivity(intent)
                        }
                    })
                }
            }
        })
    }
}
