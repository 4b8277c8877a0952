/*
 * Shows a full-screen, non-cancelable prompt that greets the user by nickname and offers two
 * buttons. Closing only dismisses it, while the other button dismisses it and then passes 1 to the
 * callback set through setOnClick.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.getG_NICKNAME
import com.alnebex.app.view.MyTextView

class BallFreeDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context? = null

    init {
        // The view is inflated and set in init, so the content exists before onCreate looks up its
        // children.
        val view: View = View.inflate(context, R.layout.dialog_ball_free, null)
        mContext = context
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.run {
            // Width and height are set to full screen both through setLayout and through the
            // layout attributes.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            attributes = attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so only the two buttons can close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<MyTextView>(R.id.btn_close).also { view ->
            view.setOnClickListener(this@BallFreeDialog)
        }
        findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUserNike).setText("你好！${getG_NICKNAME()}")
    }

    private var block: ((Int) -> Unit)? = null
    /**
     * Returns the dialog itself so the callback can be set in the same chain that creates it.
     */
    fun setOnClick(block: ((Int) -> Unit)? = null): BallFreeDialog {
        this.block = block
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                dismiss()
            }
            R.id.btn_xiazai -> {
                // Dismisses before invoking the callback, so the callback runs after the dialog
                // has begun closing.
                dismiss()
                block?.invoke(1)
            }
            else -> {}
        }
    }
}
