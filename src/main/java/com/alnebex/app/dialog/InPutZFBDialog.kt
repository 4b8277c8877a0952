/*
 * Shows a full-screen dialog with two text fields and two buttons, and hands the trimmed field
 * values to a caller-supplied callback. The layout and window settings are applied in the
 * constructor, and the click handlers are bound in onCreate. The close button only dismisses. The
 * other button checks both fields and, if neither is empty, invokes the callback but leaves the
 * dialog open.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

class InPutZFBDialog(ctx: Context) : Dialog(ctx), View.OnClickListener {
    var mContext: Context? = null
    private var llCount: LinearLayout? = null

    init {
        // The content view is set here in the constructor, so setButton and setButtonCancle can
        // find their views even before show().
        val view = View.inflate(ctx, R.layout.dialog_input_zfb_message, null)
        mContext = ctx
        setContentView(view)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)

        // Both setLayout and the attribute copy force MATCH_PARENT in each direction, so the
        // dialog fills the screen.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val params: WindowManager.LayoutParams = window!!.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key and outside taps cannot close the dialog, so btn_close is the only built-in
        // way to dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<MyTextView>(R.id.btn_close).setOnClickListener(this)
        findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        llCount = findViewById(R.id.ll_count)
    }

    fun setButton(name: String) {
        findViewById<MyTextView>(R.id.btn_xiazai).text = name
    }

    fun setButtonCancle(name: String) {
        findViewById<MyTextView>(R.id.btn_close).text = name
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                dismiss()
            }
            R.id.btn_xiazai -> {
                val name = findViewById<MyEditText>(R.id.et_name).text.toString().trim()
                val phone = findViewById<MyEditText>(R.id.et_zfb).text.toString().trim()

                // Both values are trimmed first, so a field holding only spaces counts as empty
                // and shows the toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写完整的信息")
                    return
                }

                // The dialog is not dismissed here; the callback owner must dismiss it. With no
                // callback set, a valid tap does nothing.
                callback?.invoke(name, phone)
            }
        }
    }

    /**
     * The lambda's nullable Unit? return type lets callers pass lambdas whose last expression is
     * nullable.
     */
    private var callback: ((String, String) -> Unit?)? = null

    fun setCallback(block: ((String, String) -> Unit?)? = null) {
        this.callback = block
    }
}
