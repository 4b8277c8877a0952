/*
 * Shows a full-screen confirmation dialog with a cancel and a confirm button and no data of its
 * own. The layout and a transparent, centered, full-screen window are set in init, and the button
 * listeners are bound in onCreate. Confirm runs the action stored by setCallback, if any, then
 * dismisses, while cancel only dismisses.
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
import com.alnebex.app.ext.singleClickListener

open class ConfirmZheFreeBGOrderDialog(context: Context) : Dialog(context) {

    var mContext: Context? = null
    /**
     * Internal rather than private, so code in the same module, including subclasses of this open
     * class, can set it directly as well as through setCallback.
     */
    internal var callback: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.dialog_confirm_the_bz_free, null)
        mContext = context
        setContentView(view)
        val win = window
        if (win != null) {
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = win.decorView
            dm?.setPadding(0, 0, 0, 0)
            win.setGravity(Gravity.CENTER)
            win.setWindowAnimations(R.style.itemAnim)
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val menuSet = win.attributes
            menuSet.width = WindowManager.LayoutParams.MATCH_PARENT
            menuSet.height = WindowManager.LayoutParams.MATCH_PARENT
            win.attributes = menuSet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.btn_cancel).singleClickListener { this.dismiss() }
        findViewById<TextView>(R.id.btn_sure).singleClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    /**
     * Null, or no argument, clears the action.
     */
    fun setCallback(block: (() -> Unit)? = null) {
        callback = block
    }
}
