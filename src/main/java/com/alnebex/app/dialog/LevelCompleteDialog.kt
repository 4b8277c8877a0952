/*
 * Dialog at full screen width that offers to use a card. Its three buttons only call back and
 * never dismiss it, and touches outside do not close it either. The mode is kept in a field and
 * reapplied in onCreate, so setModel works before show(). The text and background setters look the
 * views up on each call and do nothing until the layout exists.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.blankj.utilcode.util.ScreenUtils

/**
 * 使用卡券（关卡卡、套题卡）的弹窗：“立即使用”回调 onUseCard，“暂不使用”回调 onNoUserCard，关闭回调 onCloseDialogClick。
 * 文字和背景在 show() 之后设置。
 */
class LevelCompleteDialog(context: Context) : Dialog(context) {
    private var callBack: OnDialogCallBack? = null
    private var model = USE_CARD_DIALOG

    interface OnDialogCallBack {
        fun onUseCard()

        fun onNoUserCard()

        fun onCloseDialogClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_level_complete)
        findViewById<View>(R.id.iv_close_dialog).setOnClickListener { callBack?.onCloseDialogClick() }
        findViewById<View>(R.id.tv_now_use).setOnClickListener { callBack?.onUseCard() }
        findViewById<View>(R.id.tv_no_use).setOnClickListener { callBack?.onNoUserCard() }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 动态固定dialog的宽度
        window?.attributes = window?.attributes?.apply { width = ScreenUtils.getScreenWidth() }
        setCanceledOnTouchOutside(false)
        // Reapplies the mode stored by an earlier setModel call, or USE_CARD_DIALOG if none was
        // set.
        setModel(model)
    }

    fun setDialogCallBack(callBack: OnDialogCallBack?) {
        this.callBack = callBack
    }

    /**
     * resId is a drawable resource, drawn into the background image view.
     */
    fun setDialogBackGround(resId: Int) {
        findViewById<ImageView>(R.id.iv_bg)?.setImageResource(resId)
    }

    /** 例如 ("您拥有", "套题卡", "一张") 显示为“您拥有套题卡一张” */
    fun setCardName(prefix: String, name: String, count: String) {
        findViewById<TextView>(R.id.tv_card_name)?.text = "$prefix$name$count"
    }

    fun setTv_rule(rule: String) {
        findViewById<TextView>(R.id.tv_rule)?.text = rule
    }

    fun setTv_now_use(text: String) {
        findViewById<TextView>(R.id.tv_now_use)?.text = text
    }

    /** USE_CARD_DIALOG 只能使用卡券；PAY_UNLOCK 还可以不用卡券直接付费解锁 */
    fun setModel(model: Int) {
        this.model = model
        // Only PAY_UNLOCK shows the skip button; USE_CARD_DIALOG and any other value, such as 1,
        // hide it.
        findViewById<View>(R.id.tv_no_use)?.visibility = if (model == PAY_UNLOCK) View.VISIBLE else View.GONE
    }

    companion object {
        const val USE_CARD_DIALOG = 0
        const val PAY_UNLOCK = 2
    }
}
