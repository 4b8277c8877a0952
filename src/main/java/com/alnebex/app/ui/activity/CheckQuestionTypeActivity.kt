/*
 * Loads the question types through HomeViewModel.getSetTopicTermList and returns the one the user
 * taps. fetchData builds the request from the incoming TransBean. The observer turns each term
 * into a clickable row in mLlList. A tap finishes the page with resultCode 1001, carrying the term
 * id and name.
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
import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * story：选择问题类型（术数）。TransBean：aValue 是 fun（提问 4，出题 3），bValue fromHome，
 * fromHome 为 2 时 cValue 是指定老师的 muid。选中后以 resultCode 1001 返回 TransBean（aValue 术数 id，bValue 名称）。
 */
class CheckQuestionTypeActivity : BaseVmActivity<HomeViewModel>() {

    override fun createVm(): HomeViewModel = HomeViewModel()

    override fun getLayoutId(): Int = R.layout.activity_check_question_type

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择问题类型")
    }

    override fun fetchData() {
        super.fetchData()
        val transBean = intent.getSerializableExtra("data") as TransBean?
        val map = hashMapOf<String, String>()
        // Without a TransBean or aValue, the request falls back to fun 4; type is always 1.
        map["fun"] = transBean?.aValue ?: "4"
        map["type"] = "1"
        // muid is added only when bValue is "2" and cValue is non-empty. For example, bValue "1"
        // with a cValue set still sends no muid.
        if (transBean?.bValue == "2" && !transBean.cValue.isNullOrEmpty()) {
            map["muid"] = transBean.cValue.toString()
        }
        vm?.getSetTopicTermList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.topicTermListBean?.list?.let { list ->
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                // Rows are rebuilt from scratch on each emission, so repeated results do not
                // stack.
                layout.removeAllViews()
                list.forEach { term ->
                    layout.addView(TextView(this).apply {
                        text = term.name
                        setPadding(40, 30, 40, 30)
                        setOnClickListener {
                            val result = TransBean()
                            result.aValue = term.id
                            result.bValue = term.name
                            setResult(1001, Intent().putExtra("data", result))
                            finish()
                        }
                    })
                }
            }
        })
    }
}
