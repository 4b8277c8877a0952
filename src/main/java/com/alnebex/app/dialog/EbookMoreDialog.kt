/*
 * Shows a full-screen, non-cancelable menu of three options on a window with no background. Each
 * option reports its position, 1 to 3, through the callback set by setCallback and leaves the
 * dialog open. A tap on the outer layout dismisses the dialog.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout

/**
 * 电子书更多操作弹框
 * @param context Context
 */
class EbookMoreDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context

    private var callback: ((Int) -> Unit)? = null

    init {
        // 通过View的方式填充布局
        val layout = View.inflate(context, R.layout.layout_dialog_ebook_more, null)
        mContext = context
        setContentView(layout)
        // 去掉背景
        window?.setBackgroundDrawable(null)
        // 去掉默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER) // 居中
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) // 充满全屏

        window?.attributes = window?.attributes?.apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do nothing, so the outer layout's click is the only
        // dismissal this class performs.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_ebook_1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ebook_2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ebook_3).setOnClickListener(this)
        findViewById<MyLinearLayout>(R.id.ll_add_dialog_all).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ebook_1 -> {
                callback?.invoke(1)
            }
            R.id.tv_ebook_2 -> {
                callback?.invoke(2)
            }
            R.id.tv_ebook_3 -> {
                callback?.invoke(3)
            }
            R.id.ll_add_dialog_all -> {
                dismiss()
            }
        }
    }

    /**
     * Passing nothing clears the callback, after which the three options do nothing.
     */
    fun setCallback(callback: ((Int) -> Unit)? = null) {
        this.callback = callback
    }
}
