/*
 * Collects a phone number in a full-screen bottom dialog and passes the trimmed text to a callback
 * when the confirm control is tapped. onCreate applies the layout and window settings, then
 * initView wires the close and confirm controls. The callback is read only at confirm time.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout

class InputPhoneDialog(context: Context) : Dialog(context) {

    private var payCallback: ((String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_phone)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = this
        }

        initView()

    }


    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).singleClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSure).singleClickListener {
            val phone = findViewById<MyEditText>(R.id.editPhone).text?.trim()
            // Blank or whitespace-only input shows a toast and skips the callback.
            if (phone.isNullOrEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@singleClickListener
            }
            // The callback receives the trimmed text, and the dialog is not dismissed here.
            payCallback?.invoke(phone.toString())
        }
    }

    fun setPayCallback(callback: (String) -> Unit) {
        this.payCallback = callback
    }


}
