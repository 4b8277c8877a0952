package com.alnebex.app.ui.shijuantaoti

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.SeriesCateItemBean
import com.alnebex.app.mvvm.vm.QAViewModel

/**
 * story：试卷记录（系列套题页"试卷记录"）。"data" 是术数分类列表的 JSON，和套题记录一样按分类取 myExamList，
 * 这里显示其中的试卷（examList）：标题、得分、答题时间。
 */
class TestPaperRecordActivity : BaseVmActivity<QAViewModel>() {

    private var cate: List<SeriesCateItemBean>? = null
    private var checkCateIndex = 0

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.activity_test_paper_record

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("试卷记录")
        cate = JSON.parseArray(intent.getStringExtra("data"), SeriesCateItemBean::class.java)
        val cateLayout = findViewById<LinearLayout>(R.id.mLlCate)
        cate?.forEachIndexed { index, item ->
            cateLayout.addView(TextView(this).apply {
                text = item.name
                setPadding(30, 20, 30, 20)
                setOnClickListener {
                    checkCateIndex = index
                    showCate()
                    loadRecord()
                }
            })
        }
        showCate()
        loadRecord()
    }

    private fun showCate() {
        val cateLayout = findViewById<LinearLayout>(R.id.mLlCate)
        for (i in 0 until cateLayout.childCount) {
            (cateLayout.getChildAt(i) as TextView).setTextColor(if (i == checkCateIndex) Color.parseColor("#FAC095") else Color.parseColor("#666666"))
        }
    }

    private fun loadRecord() {
        val item = cate?.getOrNull(checkCateIndex) ?: return
        vm?.myExamList(hashMapOf("termid" to item.ID.toString()))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { qaUiModel ->
            qaUiModel?.examListBean?.let { bean ->
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                layout.removeAllViews()
                bean.examList?.forEach { exam ->
                    layout.addView(TextView(this).apply {
                        text = "${exam.Title ?: ""}\n得分：${exam.Score ?: ""}/${exam.totalScore ?: ""}  ${exam.StartTime ?: ""}"
                        setPadding(40, 30, 40, 30)
                    })
                }
                if (bean.examList.isNullOrEmpty()) {
                    layout.addView(TextView(this).apply { text = "暂无试卷记录" })
                }
            }
        })
    }
}
