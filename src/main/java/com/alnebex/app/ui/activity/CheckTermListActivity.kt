/*
 * Shows the tag list in a RecyclerView and returns the tag the adapter reports as clicked.
 * fetchData asks TopicViewModel for the tags. The observer marks the currently chosen tag as
 * selected before handing the list to CheckTermAdapter. The adapter's clickItem callback finishes
 * the page with resultCode 1001.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.CheckTermAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.TopicViewModel

/**
 * story：选择术数标签。TransBean 的 aValue 是当前选中的标签 TID；点选后以 resultCode 1001 返回
 * TransBean（aValue 为所选 TID，再点已选中的标签则为空串，表示取消）。
 */
class CheckTermListActivity : BaseVmActivity<TopicViewModel>() {

    private val adapter by lazy { CheckTermAdapter() }

    override fun createVm(): TopicViewModel = TopicViewModel()

    override fun getLayoutId(): Int = R.layout.activity_check_term_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择术数")
        val list = findViewById<RecyclerView>(R.id.mRvTerm)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnQueTypeCheckListener(object : CheckTermAdapter.OnQueTypeCheckListener {
            override fun clickItem(tid: String) {
                val result = TransBean()
                result.aValue = tid
                setResult(1001, Intent().putExtra("data", result))
                finish()
            }
        })
    }

    override fun fetchData() {
        super.fetchData()
        vm?.getTagList()
    }

    override fun initObserver() {
        super.initObserver()
        // The current tag is read once, when observation starts, not on each emission.
        val tag = (intent.getSerializableExtra("data") as TransBean?)?.aValue
        vm?.liveData?.observe(this, Observer {
            // An empty or missing current tag leaves every item unselected; otherwise only items
            // whose TID equals it are marked.
            it?.tagListBean?.list?.let { tags ->
                tags.forEach { item -> item.isSelected = !tag.isNullOrEmpty() && item.TID == tag }
                adapter.setList(tags)
            }
        })
    }
}
