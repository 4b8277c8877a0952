/*
 * Shows a dialog, which the back key and outside taps can't close, with one row per VIP
 * description and with recharge and cancel buttons. setData rebuilds the rows inside mLlVipLayout2
 * from a VipGroupItemBean, setOnBuyVipListener registers who hears about a recharge tap, and
 * setLeftBtnText relabels the cancel button. Because the content view is set in the constructor,
 * setData and setLeftBtnText work before show(), while the button clicks are only wired once
 * onCreate runs.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class QuestionBuyVipDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context? = null
    var buyVipListener: OnBuyVipListener? = null

    init {
        val view = View.inflate(context, R.layout.dialog_question_buy_vip, null)
        this.mContext = context
        setContentView(view)
        if (window != null) {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        var parent: TextView = findViewById(R.id.btn_cancel)
        parent.setOnClickListener(this)
        findViewById<TextView>(R.id.btn_recharge).setOnClickListener(this)
    }

    fun setData(item1: VipGroupItemBean) {
        // Clearing first stops repeated setData calls from stacking rows, so calling it twice with
        // three descriptions still leaves three rows.
        if (findViewById<MyLinearLayout>(R.id.mLlVipLayout2).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlVipLayout2).removeAllViews()
        }
        item1.vipDesc?.let {
            for (descItem in it) {
                val view = View.inflate(mContext, R.layout.layout_buy_tk_vip_desc_item, null)
                val name = view.findViewById<MyTextView>(R.id.mTvVipContent)
                val dot = view.findViewById<View>(R.id.mViewDot)
                // Empty entries still add a row, with the text and dot hidden, so the row count
                // matches the size of vipDesc.
                if (TextUtils.isEmpty(descItem)) {
                    name.inVisible()
                    dot.inVisible()
                } else {
                    name.visible()
                    dot.visible()
                    name.text = descItem
                }


                findViewById<MyLinearLayout>(R.id.mLlVipLayout2).addView(view)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel -> dismiss()
            R.id.btn_recharge -> {
                // The listener runs before dismiss; without one, recharge just closes the dialog.
                buyVipListener?.onBuyVip()
                dismiss()
            }
        }
    }

    interface OnBuyVipListener {
        fun onBuyVip()
    }

    fun setLeftBtnText(text: String) {
        findViewById<TextView>(R.id.btn_cancel).text = text
    }

    fun setOnBuyVipListener(onBuyVipListener: OnBuyVipListener) {
        this.buyVipListener = onBuyVipListener
    }
}
