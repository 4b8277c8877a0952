/*
 * Shows a bottom-anchored answer dialog that switches between three panels by type. One action
 * button serves as continue, pay or learn-more. A 24-hour discount countdown can also be shown.
 * Views exist only after onCreate inflates the layout, so setType and setTime must be called after
 * show(). Otherwise their non-null casts fail on missing views. The countdown timer is shared
 * state: setTime starts it, and onStop cancels and clears it.
 */
package com.alnebex.app.dialog.tk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TKAnswerQuestionDialog(context: Context, theme: Int) : AlertDialog(context, theme) {

    /**
     * The action button invokes payCallback for types 3 and 4, and tv_xiadan invokes
     * continueCallback; both are read at click time, so they can be set before or after showing.
     */
    internal var payCallback: (() -> Unit)? = null
    internal var continueCallback: (() -> Unit)? = null
    /**
     * Stays null while no countdown is running; setTime uses it to avoid starting a second timer.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tk_answer_question)

        // A transparent background and zero decor padding let the layout draw its own shape edge
        // to edge, with the dialog pinned to the bottom at full width.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
        initView()
    }

    private fun initView() {
        // Wired once in onCreate, so the continue callback works whatever type is later set.
        val tv_xiadan = findViewById<TextView>(R.id.tv_xiadan) as TextView
        tv_xiadan.singleClickListener {
            continueCallback?.invoke()
        }
    }

    /**
     * Each type shows one of the llty1–llty3 panels and hides the others; any value other than 1
     * to 4 leaves the dialog unchanged. Types 1 and 2 make the button dismiss, and types 3 and 4
     * make it invoke payCallback.
     */
    fun setType(type: Int) {
        when (type) {
            1 -> {
                val btnRedo = findViewById<MyTextView>(R.id.iv_close) as MyTextView
                btnRedo.text = "继续做题"
                btnRedo.singleClickListener {
                    dismiss()
                }

                findViewById<LinearLayout>(R.id.llty1).visible()
                findViewById<LinearLayout>(R.id.llty2).gone()
                findViewById<LinearLayout>(R.id.llty3).gone()
            }

            2 -> {
                //继续做题
                val btnRedo = findViewById<MyTextView>(R.id.iv_close) as MyTextView
                btnRedo.text = "继续做题"
                btnRedo.singleClickListener {
                    dismiss()
                }

                findViewById<LinearLayout>(R.id.llty1).gone()
                findViewById<LinearLayout>(R.id.llty2).visible()
                findViewById<LinearLayout>(R.id.llty3).gone()
            }

            3 -> {
                //去支付
                val btnRedo = findViewById<MyTextView>(R.id.iv_close) as MyTextView
                btnRedo.text = "支付"
                btnRedo.singleClickListener {
                    payCallback?.invoke()
                }

                findViewById<LinearLayout>(R.id.llty1).gone()
                findViewById<LinearLayout>(R.id.llty2).gone()
                findViewById<LinearLayout>(R.id.llty3).visible()
            }
            4 -> {
                //购买题库会员
                val btnRedo = findViewById<MyTextView>(R.id.iv_close) as MyTextView
                btnRedo.text = "了解题库会员"
                btnRedo.singleClickListener {
                    payCallback?.invoke()
                }
                // Type 4 also changes the button background and the tvCount text, and no other
                // branch resets them.
                findViewById<MyTextView>(R.id.iv_close)!!.setBackgroundResource(R.drawable.shape_level_dialog_right_btn)

                findViewById<LinearLayout>(R.id.llty1).gone()
                findViewById<LinearLayout>(R.id.llty2).gone()
                findViewById<LinearLayout>(R.id.llty3).visible()

                findViewById<TextView>(R.id.tvCount)!!.text = "购买题库会员开始答题"

            }
        }
    }

    fun setPayCallback(callback: () -> Unit) {
        payCallback = callback
    }

    fun setContinueCallback(callback: () -> Unit) {
        continueCallback = callback
    }

    /**
     * time is a start moment in "yyyy-MM-dd HH:mm:ss", and the offer ends 24 hours later. For
     * example, a start 20 hours ago leaves about 4 hours on the countdown, while a start over 24
     * hours ago hides tvTime. A string that doesn't match the pattern makes parse throw.
     */
    fun setTime(time: String) {
        findViewById<TextView>(R.id.tvTime).visible()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(time)
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which still fits in an Int before it is added to
        // the Long.
        val expireTime = Date(date?.time!! + 24 * 60 * 60 * 1000)
        if (System.currentTimeMillis() > expireTime.time) {
            findViewById<TextView>(R.id.tvTime).gone()
        } else {
            val remainingTime = expireTime.time - System.currentTimeMillis()
            // Only the first call after show starts a timer, which onStop cancels. Later calls
            // with another time do not restart it.
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // 倒计时每秒执行的操作
                        val hours = millisUntilFinished / (1000 * 60 * 60)
                        val minutes = (millisUntilFinished / (1000 * 60)) % 60
                        val seconds = (millisUntilFinished / 1000) % 60
                        // 根据总毫秒数 millisUntilFinished，计算剩余的时、分、秒
                        // 并在UI上更新
                        findViewById<TextView>(R.id.tvTime)?.let {
                            val formattedTime = String.format("优惠倒计时：%02d:%02d:%02d", hours, minutes, seconds)
                            it.text = formattedTime
                        }
                    }

                    // Nothing runs at the end, so the last tick's text stays on screen.
                    override fun onFinish() {
                    }
                }.start()
            }
        }
    }

    /**
     * Clearing the field after cancel lets the next setTime, after the dialog is shown again,
     * start a fresh timer.
     */
    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        /**
         * Every instance uses the custom_dialog3 theme.
         */
        fun getInstance(context: Context): TKAnswerQuestionDialog {
            return TKAnswerQuestionDialog(context, R.style.custom_dialog3)
        }
    }
}
