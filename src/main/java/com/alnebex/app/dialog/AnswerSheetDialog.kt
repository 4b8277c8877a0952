/*
 * A dialog that cannot be cancelled and lists AnswerSheetBean items in a vertical RecyclerView,
 * 450dp wide. Close only dismisses the dialog. Submit dismisses it and then notifies the
 * OnClickSubmitListener. The adapter exists from construction, so setData works before or after
 * show.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.AnswerSheetAdapter
import com.alnebex.app.bean.AnswerSheetBean

class AnswerSheetDialog(context: Context) : Dialog(context, R.style.Dialog) {

    private var mAdapter = AnswerSheetAdapter()
    private var onClickSubmitListener: OnClickSubmitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_answer_sheet)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 获得窗口对象
        window?.attributes?.let {
            // 设置宽高
            it.width = SizeUtils.dp2px(450f)
            // 赋值
            window?.attributes = it
        }
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_close_time).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The dialog is dismissed before the listener runs. If no listener was set, submit
            // only closes the dialog.
            dismiss()
            onClickSubmitListener?.submitClick()
        }
        findViewById<RecyclerView>(R.id.rv_answer_sheet).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_answer_sheet).adapter = mAdapter

    }

    fun setData(list: MutableList<AnswerSheetBean>){
        // This replaces the adapter's whole data set rather than appending to it.
        mAdapter.setNewInstance(list)

    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnClickSubmitListener(onClickSubmitListener: OnClickSubmitListener){
        this.onClickSubmitListener = onClickSubmitListener
    }

    interface OnClickSubmitListener{
        fun submitClick()
    }


}
