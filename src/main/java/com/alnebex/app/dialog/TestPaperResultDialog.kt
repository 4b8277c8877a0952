/*
 * Shows a non-cancellable result dialog whose title and HTML body come from a CardInfoBean, and
 * tells an optional listener when the user closes it. The layout is inflated in onCreate, so
 * setData must run after show() for its views to exist.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.bean.CardInfoBean

/**
 * 测试资料结果弹窗
 */
class TestPaperResultDialog(context: Context) : Dialog(context, R.style.Dialog) {

    private var onCloseListener: OnCloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_test_paper_result)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing.
            onCloseListener?.onClose()
            dismiss()
        }
    }
    fun setData(data: CardInfoBean?) {
        findViewById<TextView>(R.id.tv_title).text = data?.name
        // Null data gives an empty title and body. API 24 and above uses the fromHtml overload
        // that takes a mode; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml(data?.detail ?: "", Html.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(data?.detail ?: "")
        }
    }


    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        this.onCloseListener = onCloseListener
    }

    interface OnCloseListener {
        fun onClose()
    }
}
