/*
 * Shows a dialog that steps through the middleList stages of an EnergyInjectionBean one at a time,
 * then offers a reminder. Each setData call shows the entry at currentIndex and advances the
 * index. The image button shows the next stage, or, once all stages are shown, passes "加入提醒" to
 * the callback and closes. The content view is only set in onCreate, so setData must run after
 * show().
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alnebex.app.R
import com.alnebex.app.bean.EnergyInjectionBean
import com.alnebex.app.ext.G_ALARM_DAY
import com.alnebex.app.ext.G_DAY_COUNT
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible

import java.text.SimpleDateFormat

class EnergyInputDialog private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var energyInjectionBean: EnergyInjectionBean? = null
    private var currentIndex = 0// 当前进行的段落

    companion object {
        /**
         * The constructor is private, so getInstance is the only way to build one, and it always
         * applies custom_dialog3.
         */
        fun getInstance(context: Context): EnergyInputDialog {
            return EnergyInputDialog(
                context, R.style.custom_dialog3
            )
        }
    }

    private var mCallback: ((String) -> Unit)? = null
    fun setCallback(block: ((String) -> Unit)? = null) {
        mCallback = block
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_energy_input)
        val win = getWindow()
        if (win != null) {
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = win.decorView
            dm?.setPadding(0, 0, 0, 0)
            win.setWindowAnimations(R.style.itemAnim) // 添加动画
        }
        setCanceledOnTouchOutside(true)
        // Only the width is widened to the screen; the height keeps the theme's value.
        val menuSet = win?.attributes
        menuSet?.width = WindowManager.LayoutParams.MATCH_PARENT
        win?.attributes = menuSet
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.imgClose).singleClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.imgBtn).singleClickListener {
            // With 5 entries, the first setData shows index 0 and leaves currentIndex at 1. Four
            // clicks show 1 to 4 and leave it at 5, and the next click fails 5 < 5 and fires the
            // callback. A null middleList counts as 0, so the first click fires it.
            if (currentIndex < (energyInjectionBean?.middleList?.size ?: 0)) {
                energyInjectionBean?.let { setData(it) }
            } else {
                mCallback?.invoke("加入提醒")
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(energyInjectionBean: EnergyInjectionBean) {
        this.energyInjectionBean = energyInjectionBean
        findViewById<TextView>(R.id.tvTitle).text = energyInjectionBean.desc
        energyInjectionBean.middleList?.forEachIndexed { index, middle ->
            if (index == currentIndex) {
                when (index) {
                    0 -> {
                        findViewById<ImageView>(R.id.imgBg).setImageResource(R.mipmap.dialog_bg0)
                    }

                    1 -> {
                        findViewById<ImageView>(R.id.imgBg).setImageResource(R.mipmap.dialog_bg25)
                    }

                    2 -> {
                        findViewById<ImageView>(R.id.imgBg).setImageResource(R.mipmap.dialog_bg50)
                    }

                    3 -> {
                        findViewById<ImageView>(R.id.imgBg).setImageResource(R.mipmap.dialog_bg75)
                    }

                    else -> {
                        findViewById<ImageView>(R.id.imgBg).setImageResource(R.mipmap.dialog_bg100)
                        findViewById<ImageView>(R.id.imgBtn).setImageResource(R.mipmap.add_alerm)
                        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                        // The date check lets G_DAY_COUNT grow at most once per calendar day. A
                        // repeat on the same day leaves llComplete and tvTime untouched.
                        if (!TextUtils.equals(G_ALARM_DAY, currentDate)) {
                            G_ALARM_DAY = currentDate
                            G_DAY_COUNT += 1
                            findViewById<LinearLayout>(R.id.llComplete).visible()
                            findViewById<TextView>(R.id.tvTime).text = "$G_DAY_COUNT/7"
                        }
                    }
                }
                findViewById<TextView>(R.id.tvContent).text = middle?.desc
            }
        }
        currentIndex++
    }
}
