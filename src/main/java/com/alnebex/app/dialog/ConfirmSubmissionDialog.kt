/*
 * Shows a two-button confirmation dialog that passes taps to an OnDialogClickListener. Tapping
 * btn_continue calls clickContinue and tapping btn_confirm calls clickConfirm, and each then
 * dismisses the dialog. setContent and setTitle look up views that onCreate lays out, so call them
 * after the dialog is shown.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.widget.TextView

import com.alnebex.app.R

class ConfirmSubmissionDialog(context: Context) : Dialog(context, R.style.Dialog) {

    private var onDialogClickListener: OnDialogClickListener? = null
    private  var tv_text : TextView? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_submission)
        tv_text = findViewById(R.id.tv_content)
        // The listener runs before dismiss(), so it still sees the dialog open; if no listener is
        // set, the tap only closes the dialog.
        findViewById<TextView>(R.id.btn_continue).setOnClickListener{
            onDialogClickListener?.clickContinue()
            dismiss()
        }

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {

            onDialogClickListener?.clickConfirm()
            dismiss()

        }

    }


    /**
     * Writes btnText into btn_cancel, which has no click handler in this class.
     */
    fun setContent(content: SpannableString, btnText: String) {
        tv_text?.text = content
        findViewById<TextView>(R.id.btn_cancel).text = btnText
    }
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }



    fun setOnClickListener(callBack: OnDialogClickListener) {
        this.onDialogClickListener = callBack
    }

    interface OnDialogClickListener {
        //确定
        fun clickConfirm()
        //继续
        fun clickContinue()
    }

}
