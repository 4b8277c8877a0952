/*
 * The portrait version of the answering-instructions dialog. It cannot be cancelled and shows
 * NoticeBean series in rv_left and exam in rv_right. Its window is narrowed to four fifths of the
 * screen width. The adapters are created in onCreate, so setData only takes effect after the
 * dialog has been shown.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.AnswerInstructionAdapter
import com.alnebex.app.bean.NoticeBean

class AnsweringInstructionsPortraitDialog(context: Context) : Dialog(context, R.style.Dialog) {

    private var leftAdapter: AnswerInstructionAdapter? = null
    private var rightAdapter: AnswerInstructionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_answering_instructions_portrait)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // 获得窗口对象
        val params = window?.attributes
        // 设置宽度
        params?.width = ScreenUtils.getScreenWidth() * 4 / 5
        // The width is computed in integers, multiplying before dividing. For example, a 1080 px
        // screen gives 1080 * 4 / 5 = 864 px.
        window?.attributes = params
        leftAdapter = AnswerInstructionAdapter()
        rightAdapter = AnswerInstructionAdapter()
        findViewById<RecyclerView>(R.id.rv_left).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_left).adapter = leftAdapter
        findViewById<RecyclerView>(R.id.rv_right).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_right).adapter = rightAdapter
    }

    /**
     * Calls made before onCreate find both adapters null and are lost. Later calls replace both
     * lists in full.
     */
    fun setData(noticeBean: NoticeBean){
        leftAdapter?.setList(noticeBean.series)
        rightAdapter?.setList(noticeBean.exam)
    }
}
