/*
 * Shows a dialog that the back key and outside taps can't close, whose OK button reports to an
 * optional listener before closing, while cancel and close only dismiss it. The layout is set in
 * the constructor and the clicks are wired in onCreate, which runs on the first show.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R

class PaySuccessDialog(context: Context) : Dialog(context,R.style.Dialog) {
    private var onDialogClickListener: OnDialogClickListener? = null

    init {
        setContentView(R.layout.dialog_pay_success)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still open; with no listener
            // set, OK just closes.
            onDialogClickListener?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    fun setOnClickListener(callBack: OnDialogClickListener){
        onDialogClickListener = callBack
    }

    interface OnDialogClickListener {
        fun onClick()
    }
}
