/*
 * Shows a full-screen confirm dialog with a transparent window background, listing text rows and
 * offering a close button and an action button. The constructor inflates the layout and sizes the
 * window. onCreate blocks cancelling and binds both buttons and the row container, and setData
 * then fills the rows. Because llCount is only looked up in onCreate, setData has an effect only
 * after the dialog has been shown, whereas setButton and setButtonCancle work as soon as the
 * dialog is constructed.
 */
package com.alnebex.app.dialog

import android.app.ActionBar
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

class ToastConfirmDialog : Dialog, View.OnClickListener {

    /**
     * Container for the rows built by setData; it stays null until onCreate runs.
     */
    private var llCount: LinearLayout? = null

    var mContext: Context? = null
    /**
     * Run by the action button with an empty string; when it is null, that button does nothing.
     */
    private var callback: ((a: String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        mContext = context
        val mContextView = View.inflate(mContext, R.layout.dialog_toast_confirm, null)
        setContentView(mContextView)

        //当你dialog的界面弹出来时，背景颜色可能会是一片灰色的，需要将其设成透明色，代码如下:
        val mWindow: Window? = window
        // A fully transparent window, so only the layout's own background shows.
        mWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 去除dialog内部的内边距
        mWindow?.decorView?.setPadding(0, 0, 0, 0)
        // 设置dialog窗体位置
        mWindow?.setGravity(Gravity.CENTER)
        mWindow?.setWindowAnimations(R.style.itemAnim)  // 弹出动画
        // Both setLayout and the attributes block below make the window fill the screen in both
        // directions.
        mWindow?.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
        mWindow?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            mWindow.attributes = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置点击其他地方dialog不消失
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        findViewById<MyTextView>(R.id.btn_close).setOnClickListener(this)
        findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        llCount = findViewById(R.id.llCount)

    }

    fun setData(titles: List<String>) {
        // Clearing first means repeated calls replace the rows instead of appending to them.
        llCount?.removeAllViews()
        titles.forEach {
            var v = View.inflate(mContext, R.layout.layout_buy_tk_vip_desc_item, null)
            val mTvVipContent = v.findViewById<MyTextView>(R.id.mTvVipContent)
            val mViewDot = v.findViewById<View>(R.id.mViewDot)
            // An empty title still adds a row, with its text and dot hidden via inVisible.
            if (TextUtils.isEmpty(it)) {
                mTvVipContent.inVisible()
                mViewDot.inVisible()
            } else {
                mTvVipContent.visible()
                mViewDot.visible()
                mTvVipContent.text = it
            }
            llCount?.addView(v)
        }
    }

    fun setButton(name: String) {
        findViewById<MyTextView>(R.id.btn_xiazai).text = name
    }

    fun setButtonCancle(name: String) {
        findViewById<MyTextView>(R.id.btn_close).text = name
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                dismiss()
            }
            // Unlike close, this button does not dismiss the dialog; the callback decides what
            // happens next.
            R.id.btn_xiazai -> {
                callback?.invoke("")
            }
        }
    }

    fun setCallback(block: ((a: String) -> Unit)? = null) {
        this.callback = block
    }

}
