/*
 * Asks for one piece of text in a full-width dialog and passes it to a callback when confirmed.
 * Cancel closes the dialog without calling back. The callback is read at click time, so
 * setCallBack can be called before or after the dialog is shown.
 */
package com.alnebex.app.ui.zdx_course.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickVibrateListener

class InputDialog(context: Context): Dialog(context){

    private var callback: ((text: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.input_layout)

        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }

        // The listeners look up views by id, so this must run after setContentView.
        initListener()
    }


    private fun initListener(){
        findViewById<Button>(R.id.btnCancel).singleClickVibrateListener {
            dismiss()
        }

        findViewById<Button>(R.id.btnSure).singleClickVibrateListener {
            val text = findViewById<EditText>(R.id.etInput).text.toString()
            // Empty input shows a toast and keeps the dialog open. Only zero length is rejected,
            // so a single space passes and reaches the callback.
            if (text.isEmpty()) return@singleClickVibrateListener ToastUtils.showShort("请输入内容")
            // The callback runs before dismiss(). With no callback set, confirming just closes the
            // dialog.
            callback?.invoke(text)
            dismiss()
        }
    }


    fun setCallBack(callback: ((text: String) -> Unit)?){
        this.callback = callback
    }
}
