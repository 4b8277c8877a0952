/*
 * Builds a full-width payment sheet anchored to the bottom, from an AlertDialog with a custom
 * theme, offering close, pay and a second action. The pay and second actions run lambdas the
 * caller supplies. Callers create it through getInstance, register callbacks, and fill in the
 * price and balance with setData. The layout is attached only in onCreate, so setData must run
 * after the dialog is shown. Callbacks can be set at any time because they are read only on click.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import android.app.AlertDialog

import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class YiZhuPayDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    /**
     * If a callback is unset its button does nothing, and neither button closes the dialog itself.
     */
    private var goHYCallback: (() -> Unit)? = null
    private var payCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_yizhu_pay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the screen
        // edge to edge.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true) // 外部点击取消
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (null != lp) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.attributes = lp
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<MyImageView>(R.id.iv_close).singleClickListener {
            dismiss()
        }

        findViewById<MyTextView>(R.id.tv_pay_yizhu).singleClickListener {
            payCallback?.invoke()
        }

        findViewById<MyFrameLayout>(R.id.tv_kt_hy).singleClickListener {
            goHYCallback?.invoke()
        }
    }

    companion object{
        fun getInstance(context: Context) : YiZhuPayDialog{
            return YiZhuPayDialog(context, R.style.custom_dialog3)
        }
    }

    fun setData(price : String, balance : String){
        findViewById<MyTextView>(R.id.mTvNeedPay).text = price
        // The balance gets the 铢 unit suffix; the price is shown as given.
        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${balance}铢"
    }

    fun setPayCallback(callback : () -> Unit){
        payCallback = callback
    }

    fun setHYCallback(callback : () -> Unit){
        goHYCallback = callback
    }
}
