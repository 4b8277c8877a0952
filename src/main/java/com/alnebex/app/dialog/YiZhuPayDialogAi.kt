/*
 * Builds a bottom-anchored, full-width payment dialog with price and balance labels, a pay button,
 * a close button and an optional tv_kt_hy panel. Callers get it from getInstance, register
 * callbacks and may call setShowTvKtHy before showing. onCreate then inflates the layout and
 * configures the window, and initView wires the clicks and applies the stored visibility flag.
 * setData and setButtonText look views up with !!, so they only work once onCreate has set the
 * layout, that is, after show().
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class YiZhuPayDialogAi(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private var goHYCallback: (() -> Unit)? = null
    private var payCallback: (() -> Unit)? = null
    /**
     * Keeps the panel's visibility so that a setShowTvKtHy call made before onCreate is still
     * applied when initView runs.
     */
    private var isShowHY = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_yizhu_pay_ai)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The attributes are read, changed and assigned back so the window applies the new width.
        // MATCH_PARENT together with the zeroed decor padding makes the sheet span the whole
        // screen width.
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        initView()
    }

    private fun initView() {
        findViewById<MyFrameLayout>(R.id.tv_kt_hy)!!.visibility = if (isShowHY) View.VISIBLE else View.GONE
        findViewById<MyImageView>(R.id.iv_close)!!.singleClickListener { dismiss() }
        findViewById<MyTextView>(R.id.tv_pay_yizhu)!!.singleClickListener { payCallback?.invoke() }
        findViewById<MyFrameLayout>(R.id.tv_kt_hy)!!.singleClickListener { goHYCallback?.invoke() }
    }

    fun setData(price: String, balance: String) {
        findViewById<MyTextView>(R.id.mTvNeedPay)!!.text = price
        findViewById<MyTextView>(R.id.mTvLeftMoney)!!.text = "${balance}铢"
    }

    fun setShowTvKtHy(isShow:Boolean){
        isShowHY = isShow
        // The safe call makes this a no-op on the view before the layout exists; the flag stored
        // above covers that case.
        findViewById<MyFrameLayout>(R.id.tv_kt_hy)?.visibility = if(isShow) View.VISIBLE else View.GONE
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
        fun getInstance(context: Context): YiZhuPayDialogAi {
            return YiZhuPayDialogAi(context, R.style.custom_dialog3)
        }
    }
}
