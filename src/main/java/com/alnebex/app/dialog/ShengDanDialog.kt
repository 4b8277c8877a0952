/*
 * Shows a rounded popup that cannot be cancelled and has two buttons. Each button first notifies
 * mCallback and then dismisses, so the callback runs while the dialog is still showing.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class ShengDanDialog(context: Context): Dialog(context) {
    /**
     * Both methods have empty default bodies, so an implementer overrides only the ones it needs.
     */
    interface OnBtnCallback {
        fun onCancel() {}
        fun onConfirm() {}
    }

    var mCallback: OnBtnCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_shengdan); //窗口布局
        window?.setBackgroundDrawableResource(R.drawable.shape_white_round_15)
        // With back presses and outside touches blocked, the two buttons are the only way to close
        // the dialog.
        setCancelable(false) //设置此对话框是否可以按下取消按钮关闭（即back键，默认为true）
        setCanceledOnTouchOutside(false) //设置此对话框当用户触摸不属于此对话框的任何地方时是否应该被取消（默认为true）

        val cancel = findViewById<MyTextView>(R.id.left_btn)
        cancel.setOnClickListener {
            mCallback?.onCancel()
            dismiss()
        }
        val confirm = findViewById<MyTextView>(R.id.btn_ok)
        confirm.setOnClickListener {
            mCallback?.onConfirm()
            dismiss()
        }
    }

    fun setCallback(block: OnBtnCallback?) {
        mCallback = block
    }
}
