/*
 * Shows a fixed-width, non-cancellable dialog of test paper details and fills its text fields from
 * key/value pairs. The layout is set in init, so setData can fill the fields before show(). The
 * close button is wired in onCreate, when the dialog is first shown, and it is the only way to
 * dismiss the dialog.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionDetail

/**
 * 测试资料详情弹窗
 */
class TestPaperDetailDialog(context: Context) : Dialog(context, R.style.Dialog) {

    init {
        setContentView(R.layout.dialog_test_paper_detail)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        
        // 设置弹窗大小
        window?.let {
            val params = it.attributes
            if (params != null) {
                // Only the width is forced, to 400dp converted to pixels; the height keeps
                // whatever value the window attributes already hold.
                params.width = SizeUtils.dp2px(400f)
                it.attributes = params
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // 关闭按钮
        findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener {
            this@TestPaperDetailDialog.dismiss()
        }
    }

    fun setData(listData: List<QuestionDetail>?) {
        // A null list changes nothing, and keys not matched below are ignored. If a key repeats,
        // the last value is the one shown.
        listData?.forEach { item ->
            when (item.key) {
                "卡证名称" -> findViewById<TextView>(R.id.tv_card_name).text = item.value
                "学术参考" -> findViewById<TextView>(R.id.tv_question_refer).text = item.value
                "评分等级" -> findViewById<TextView>(R.id.tv_grade_score).text = item.value
                "试卷类型" -> findViewById<TextView>(R.id.tv_question_type).text = item.value
                "题目数量" -> findViewById<TextView>(R.id.tv_question_count).text = item.value
            }
        }
    }
}
