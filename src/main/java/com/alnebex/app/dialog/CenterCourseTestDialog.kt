/*
 * Shows a full-screen, centred result panel for a CPBean, with its content and score and two
 * action views. Callers get it through getInstance, may call setData and setCallback in any order,
 * then show it. The first show runs onCreate, which finds the views and replays any stored data.
 * Tapping tv_study passes 1 to the callback and tv_an passes 0, while the cancel view dismisses.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.bean.kecbean.CPBean
import com.alnebex.app.ext.singleClickListener

/**
 * Built only through getInstance, which fixes the theme to R.style.custom_dialog3.
 */
open class CenterCourseTestDialog private constructor(
    context: Context,
    themeResId: Int
): AlertDialog(context, themeResId) {
    companion object {
        fun getInstance(context: Context): CenterCourseTestDialog {
            return CenterCourseTestDialog(context, R.style.custom_dialog3)
        }
    }

    private var tvFs: TextView? = null
    private var tvCT: TextView? = null
    private var tvNt: TextView? = null
    private var tvAn: TextView? = null

    /**
     * Receives 1 from tv_study and 0 from tv_an. While it is null, taps do nothing.
     */
    private var callback: ((type: Int)->Unit) ?=null

    private var dismissListener: OnDialogDismissListener? = null

    /**
     * Kept so initView can replay it. Only the latest setData call survives.
     */
    private var data: CPBean? = null

    /**
     * The views are looked up in onCreate, which runs on the first show(); before that they are
     * null, so the data is kept and applied once they are found.
     */
    fun setData(data: CPBean) {
        this.data = data
        tvCT?.text = data.content
        tvFs?.text = data.score.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_course_item)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The size is set both through setLayout and by writing the attributes back, so the
        // transparent window covers the whole screen.
        val lp = window?.run {
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            attributes
        }
        lp?.width = LayoutParams.MATCH_PARENT
        lp?.height = LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }


    private fun initView(){
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        tvFs = findViewById(R.id.tv_fs)
        tvCT = findViewById(R.id.tv_ct)
        tvNt = findViewById(R.id.tv_study)
        tvAn = findViewById(R.id.tv_an)
        // Replays data from a setData call made before the first show. A later setData writes to
        // the views directly.
        data?.let { setData(it) }
        tvNt?.singleClickListener {
            callback?.invoke(1)
        }
        tvAn?.singleClickListener {
            callback?.invoke(0)
        }
    }

    fun setCallback(block: ((type:Int) -> Unit)? = null){
        callback = block
    }

    /**
     * Exceptions from super.show() are swallowed, so the caller keeps running even if the window
     * was never shown and onCreate never ran.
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

    override fun dismiss(){
        try {
            super.dismiss()
            // dialogDismiss runs only after super.dismiss() returns without throwing. Exceptions
            // from either call are swallowed.
            dismissListener?.dialogDismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }
}
