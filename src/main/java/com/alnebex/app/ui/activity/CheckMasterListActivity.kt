/*
 * Lists the teachers for the chosen question type and returns the one the user taps. fetchData
 * sends the type's aValue as termid to getMasterList. The observer rebuilds mLlList with one
 * clickable TextView per teacher. A tap finishes the page with resultCode 1002.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * story：提问时指定老师。TransBean 是选中的问题类型（aValue 术数 id）。
 * 选中后以 resultCode 1002 返回 TransBean（aValue 老师 uid，bValue 名字）。
 */
class CheckMasterListActivity : BaseVmActivity<MasterViewModel>() {

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_check_master_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择老师")
    }

    override fun fetchData() {
        super.fetchData()
        val transBean = intent.getSerializableExtra("data") as TransBean?
        val map = HashMap<String, String>()
        // A missing TransBean or aValue sends an empty termid instead of skipping the request.
        map["termid"] = transBean?.aValue ?: ""
        vm?.getMasterList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.materListBean?.list?.let { list ->
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                // Clearing first stops a repeated list emission from duplicating the rows.
                layout.removeAllViews()
                // Null entries in the returned list are dropped before any rows are built.
                list.filterNotNull().forEach { master ->
                    layout.addView(TextView(this).apply {
                        text = master.byName
                        setPadding(40, 30, 40, 30)
                        setOnClickListener {
                            val result = TransBean()
                            // The result carries only UID and byName; no other teacher fields are
                            // passed back.
                            result.aValue = master.UID
                            result.bValue = master.byName
                            setResult(1002, Intent().putExtra("data", result))
                            finish()
                        }
                    })
                }
            }
        })
    }
}
