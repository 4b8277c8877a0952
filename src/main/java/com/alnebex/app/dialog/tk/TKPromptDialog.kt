/*
 * Shows a full-screen, centered confirmation prompt and runs a caller-supplied action when the
 * confirm view is tapped. setTpe picks the title and message. The constructor inflates the layout
 * and sizes the window. onCreate runs on first show; it looks up the text views and wires both
 * buttons, so setTpe only changes text after the dialog has been shown. Back and outside taps do
 * not close it, so only the cancel or confirm view dismisses it.
 */
package com.alnebex.app.dialog.tk

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

class TKPromptDialog(context: Context) :
    Dialog(context) {
    var mContext: Context? = null

    private var tvName: TextView? = null
    private var tvSure: TextView? = null
    private var tvCount: TextView? = null
    private var tvCancle: TextView? = null

    internal var callback: (() -> Unit)? = null

    init {
        val view: View = View.inflate(context, R.layout.dialog_prompt, null)
        mContext = context
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        //设置window背景
// 去除dialog默认内边距
        window?.decorView?.setPadding(0, 0, 0, 0);
        window?.setGravity(Gravity.CENTER);
        window?.setWindowAnimations(R.style.itemAnim);
        val window = window
        if (window != null) {
            // The window is set to MATCH_PARENT through both setLayout and the attributes, so it
            // fills the screen in both directions.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            val wl = window.attributes;
            wl.width =
                ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height =
                ViewGroup.LayoutParams.MATCH_PARENT;
            window.attributes = wl;
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvName = findViewById(R.id.tvName)
        tvCount = findViewById(R.id.tvCount)
        tvCancle = findViewById(R.id.tvCancle)
        tvSure = findViewById(R.id.tvSure)
        tvCancle?.singleClickListener {
            dismiss()
        }
        // The callback runs before dismiss, while the dialog is still showing. With no callback
        // set, the tap just closes the dialog.
        tvSure?.singleClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    fun setTpe(type: Int) {
        // Types 1 and 2 set different title and message texts. Any other value leaves the current
        // text unchanged.
        when (type) {
            1 -> {
                tvName?.text = "结束答题"
                tvCount?.text = "下一次将从这道题开始答题，\n是否结束答题？"
            }
            2 -> {
                tvName?.text = "回到首题"
                tvCount?.text = "将从第一道题开始答题，\n是否回到首题？"
            }
        }
    }

    /**
     * Calling this with no argument clears the stored action.
     */
    fun setCallback(block: (() -> Unit)? = null) {
        callback = block
    }
}
