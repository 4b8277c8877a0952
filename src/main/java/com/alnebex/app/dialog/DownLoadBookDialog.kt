/*
 * Shows a full-screen, non-cancelable prompt built from the dialog_down_book layout, with a name,
 * a second text line and two buttons. onCreate wires both buttons and caches the two text views,
 * so setData only has an effect once the dialog has been created, usually by show(). The close
 * button dismisses the dialog. The download button only passes an empty string to the callback set
 * through setCallback and leaves the dialog open, so the caller decides when to close it.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 下载书籍弹框
 * @param context Context
 */
class DownLoadBookDialog(context: Context) : Dialog(context), View.OnClickListener {
    /**
     * Kept alongside the Dialog's own context and assigned in init after inflation.
     */
    var mContext: Context
    private var mTvTitle: TextView? = null
    private var mTvName: TextView? = null
    private var callback: ((String) -> Unit)? = null

    init {
        // 通过View的方式填充布局
        val layout = View.inflate(context, R.layout.dialog_down_book, null)
        mContext = context
        setContentView(layout)
        // 透明背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 去掉默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER) // 居中
        window?.setWindowAnimations(R.style.itemAnim) // 加入动画效果
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) // 充满全屏
        window?.attributes = window?.attributes?.apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the close button is the only control here
        // that dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<MyTextView>(R.id.btn_close).setOnClickListener(this)
        findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        mTvName = findViewById<TextView>(cn.smssdk.gui.R.id.tv_name)
        mTvTitle = findViewById<TextView>(cn.smssdk.gui.R.id.tv_title)
    }
    /**
     * The url argument is shown as text in the title view. Both writes are skipped while the views
     * are still null, before onCreate.
     */
    fun setData(name:String,url:String){
        mTvName?.text = name
        mTvTitle?.text = url
    }
    /**
     * Unlike the text views, the button is looked up again on each call rather than cached.
     */
    fun setButton(name:String){
        findViewById<MyTextView>(R.id.btn_xiazai).text = name
    }
    fun setButtonCancle(name:String){
        findViewById<MyTextView>(R.id.btn_close).text = name
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                dismiss()
            }

            R.id.btn_xiazai -> {
                callback?.invoke("")
            }
        }
    }
    fun setCallback(callback: ((String) -> Unit)? = null) {
        this.callback = callback
    }
}
