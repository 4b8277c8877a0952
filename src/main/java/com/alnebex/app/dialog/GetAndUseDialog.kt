/*
 * Shows a non-cancelable confirmation dialog with a title, a Cancel and an OK button, and a list
 * of description rows built from strings. The layout is inflated in the constructor, but the
 * buttons and the title are looked up only in onCreate. Dialog runs onCreate on the first show()
 * or create(), so the text setters must be called after that or they do nothing. Both buttons
 * report to the single OnBtnCallBack set with setOnCallback and then dismiss the dialog.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class GetAndUseDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context = context
    private var btnCancel: TextView? = null
    private var btnOk: TextView? = null
    private var buyVipListener: OnBtnCallBack? = null
    private var tvTitle: TextView? = null

    init {
        val statusView = View.inflate(context, R.layout.dialog_question_buy_vip, null)
        setContentView(statusView)
        // 设置Dialog背景
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are ignored, so the two buttons are the only way the
        // dialog closes itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        btnCancel = findViewById(R.id.btnCancel)
        btnOk = findViewById(R.id.btnOk)
        tvTitle = findViewById(R.id.tv_title)
        btnCancel?.setOnClickListener(this)
        btnOk?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCancel -> {
                // The listener runs before dismiss, so it sees the dialog still showing. With no
                // listener set, the button just closes the dialog.
                buyVipListener?.onBtnCancel()
                dismiss()
            }

            R.id.btnOk -> {
                buyVipListener?.onBtnOk()
                dismiss()
            }

            null -> {

            }
        }
    }


    fun setBtnOkText(btnString: String) {
        btnOk?.text = btnString
    }

    fun setTitle(content: String) {
        tvTitle?.text = content
    }

    /**
     * A null argument restores that button's default label instead of clearing it.
     */
    fun setBtnText(cancel: String?, ok: String?) {
        btnCancel?.text = cancel ?: "取消"
        btnOk?.text = ok ?: "确定"
    }

    fun setLeftBtnText(btnCancel: String) {
        this.btnCancel?.text = btnCancel
    }

    fun setData(listString: List<String>?) {
        // Existing rows are removed first, so repeated calls replace the list rather than add to
        // it. A null list leaves the container empty.
        if (findViewById<MyLinearLayout>(R.id.mLlVipLayout2).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlVipLayout2).removeAllViews()
        }
        listString?.forEachIndexed { _, s ->
            val viewDescItem =
                View.inflate(mContext, R.layout.layout_buy_tk_vip_desc_item, null)
            val mTvVipContent = viewDescItem.findViewById<MyTextView>(R.id.mTvVipContent)
            val mViewDot = viewDescItem.findViewById<View>(R.id.mViewDot)
            // Blank entries still add a row, with their text and dot hidden, so the row count
            // always equals the list size.
            if (TextUtils.isEmpty(s)) {
                mTvVipContent.inVisible()
                mViewDot.inVisible()
            } else {
                mTvVipContent.visible()
                mViewDot.visible()
                mTvVipContent.text = s
            }
            this@GetAndUseDialog.findViewById<MyLinearLayout>(R.id.mLlVipLayout2).addView(
                viewDescItem
            )
        }
    }

    interface OnBtnCallBack {
        fun onBtnCancel()
        fun onBtnOk()
    }

    fun setOnCallback(onCallBack: OnBtnCallBack) {
        buyVipListener = onCallBack
    }
}
