/*
 * Builds a bottom-anchored, full-width payment dialog from dialog_yizhu_pay_tupian with price and
 * balance labels, a pay button and a close button. It is created through getInstance, and onCreate
 * configures the window before initView wires close to dismiss and the pay button to the
 * registered callback. The callback is read at click time, so it can be set before or after
 * show(). setData and setButtonText use non-null lookups, so onCreate must have run first.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class YiZhuPayDialogTupian(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private var goHYCallback: (() -> Unit)? = null
    private var payCallback: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_yizhu_pay_tupian)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        initView()
    }

    private fun initView() {
        findViewById<MyImageView>(R.id.iv_close)!!.singleClickListener { dismiss() }
        findViewById<MyTextView>(R.id.tv_pay_yizhu)!!.singleClickListener { payCallback?.invoke() }
    }

    fun setData(price: String, balance: String) {
        findViewById<MyTextView>(R.id.mTvNeedPay)!!.text = price
        // The balance gets a fixed currency suffix, so "12.5" is shown as "12.5铢".
        findViewById<MyTextView>(R.id.mTvLeftMoney)!!.text = "${balance}铢"
    }

    fun setPayCallback(callback: () -> Unit) {
        this.payCallback = callback
    }

    fun setHYCallback(callback: () -> Unit) {
        this.goHYCallback = callback
    }

    fun setButtonText(name: String) {
        findViewById<MyTextView>(R.id.tv_pay_yizhu)!!.text = name
    }

    companion object {
        fun getInstance(context: Context): YiZhuPayDialogTupian {
            return YiZhuPayDialogTupian(context, R.style.custom_dialog3)
        }
    }
}
