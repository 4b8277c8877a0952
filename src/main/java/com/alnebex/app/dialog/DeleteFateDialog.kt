/*
 * Confirmation dialog for deleting a chart, centered on a transparent window. The text and the
 * callback may be set before show(): both are kept in fields, the text is applied in onCreate and
 * the callback is read when confirm is clicked.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.alnebex.app.R

/**
 * 删除命盘的确认弹窗：确定时回调 callback 再关闭，取消只关闭。
 */
class DeleteFateDialog(context: Context) : Dialog(context) {
    private var callback: (() -> Unit)? = null
    private var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_fate)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    /**
     * Stores the text so onCreate can apply it, and also updates the view at once if it is already
     * built; before that the lookup finds nothing and the null check skips the update.
     */
    fun setTvContent(content: String) {
        this.content = content
        findViewById<TextView>(R.id.tv_content)?.text = content
    }

    fun setCallback(block: (() -> Unit)? = null) {
        callback = block
    }
}
