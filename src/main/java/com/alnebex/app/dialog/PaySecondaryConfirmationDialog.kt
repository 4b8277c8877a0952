/*
 * A centered, full-screen, non-cancellable confirmation dialog with a name line, a title line and
 * two buttons whose labels can be replaced. The layout is inflated in the init block, while the
 * text views and click handling are bound in onCreate, so setData has an effect only after the
 * dialog has been created. The close button passes an empty string to the callback set by
 * setCallback, and the other button only dismisses.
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
import com.alnebex.app.view.MyTextView

class PaySecondaryConfirmationDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var mTvName: TextView? = null
    private var mTvTitle: TextView? = null
    private var callback: ((data: String) -> Unit)? = null
    var mContext: Context? = null

    init {
        val view = View.inflate(context, R.layout.dialog_down_book, null)
        mContext = context
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val attributes: WindowManager.LayoutParams = getAttributes()
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = this@PaySecondaryConfirmationDialog
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Both buttons route to onClick, which tells them apart by view id.
        dialog.findViewById<MyTextView>(R.id.btn_close).setOnClickListener(this)
        dialog.findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        mTvName = dialog.findViewById<TextView>(R.id.tv_name)
        mTvTitle = dialog.findViewById<TextView>(R.id.tv_title)
    }

    /**
     * mTvName and mTvTitle are assigned in onCreate; before that they are null and the safe calls
     * make this a no-op. The url argument is shown as the title text.
     */
    fun setData(name: String, url: String) {
        mTvName?.setText(name)
        mTvTitle?.setText(url)
    }

    fun setButton(name: String) {
        // The view is looked up on each call, which works before onCreate because the content view
        // is already set in init.
        val button = findViewById<MyTextView>(R.id.btn_xiazai)
        button.setText(name)
    }

    fun setButtonCancle(name: String) {
        val button = findViewById<MyTextView>(R.id.btn_close)
        button.setText(name)
    }

    override fun onClick(v: View?) {

        // btn_close only invokes the callback with an empty string and leaves the dialog open,
        // btn_xiazai only dismisses, and any other id does nothing.
        when (v?.id) {
            R.id.btn_close -> callback?.invoke("")
            R.id.btn_xiazai -> {
                dismiss()
            }
            else -> {

            }
        }

    }

    /**
     * A listener that takes a nullable String also fits the stored String parameter, and calling
     * this with no argument clears the callback.
     */
    fun setCallback(block: ((data: String?) -> Unit)? = null) {
        callback = block
    }

}
