/*
 * Builds a bottom-anchored, full-width share sheet. Its two share buttons pass a fixed argument 0
 * to callbacks the caller registers through setShareToWx and setShareToPYQ. getInstance is the
 * only way to build one, and it always applies the custom_dialog3 theme. onCreate inflates the
 * layout and styles the window, then initView wires the views. The callbacks are read only when a
 * button is clicked, so they can be set before or after show. show, dismiss and hide discard any
 * exception thrown by the base dialog.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

class SharePaipanDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    /**
     * Stays null until onCreate has run initView, so callers must read it only after the dialog
     * has been created.
     */
    var bottomLayout: View? = null
    internal var shareToWx: ((Int) -> Unit)? = null
    internal var shareToPYQ: ((Int) -> Unit)? = null

    companion object {
        const val START = 0
        const val END = 1
        fun getInstance(context: Context): SharePaipanDialog {
            return SharePaipanDialog(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_share_paipan)
        // The transparent background and zero decor padding let the layout's own shape fill the
        // window edge to edge, so the MATCH_PARENT width below really spans the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0) //消除边距
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The attributes are read, changed and assigned back, because the window applies a new
        // width only when attributes are reassigned.
        val lp = window?.attributes

        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = lp
        initView()
    }

    private fun initView() {
        bottomLayout = findViewById(R.id.bottom_bg)
        // A tap anywhere on root_view closes the sheet, as tvClose does.
        findViewById<View>(R.id.root_view)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.friend_share)?.singleClickListener {
            shareToWx?.invoke(0);
        }
        findViewById<View>(R.id.friend_share_pyq)?.singleClickListener {
            shareToPYQ?.invoke(0);
        }
        findViewById<View>(R.id.tvClose)?.singleClickListener {
            dismiss()
        }
    }

    /**
     * Any exception from the base show is dropped, so the caller keeps running and the dialog
     * simply stays hidden.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {

        }
    }

    override fun onStart() {
        super.onStart()
    }
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {

        }
    }

    fun setShareToWx(block: ((Int) -> Unit)? = null) {
        shareToWx = block
    }

    fun setShareToPYQ(block: ((Int) -> Unit)? = null) {
        shareToPYQ = block
    }
}
