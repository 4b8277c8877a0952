/*
 * Shows a full-screen, non-cancelable promotional image with an optional countdown that ends 24
 * hours after a given time. The constructor sets up the window, and onCreate caches the views and
 * wires the clicks. setTime parses the time and hides the countdown row when the deadline has
 * passed. Otherwise it starts a one-second CountDownTimer that writes the remaining hours, minutes
 * and seconds into tvTime. onStop cancels that timer, and setData hides the countdown row, so
 * setData has to come before setTime for the countdown to show.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageVipDialog(context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context = context
    private var callback: ((type: String) -> Unit)? = null
    private var callClose: ((type: String) -> Unit)? = null
    private var mIvAd: MyImageView? = null
    private var mClose: MyFrameLayout? = null
    private var llTime: LinearLayout? = null
    private var tvTime: TextView? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        val statusView = View.inflate(context, R.layout.dialog_image_vip, null)
        setContentView(statusView)
        this.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.decorView.setPadding(0, 0, 0, 0)
            this.setGravity(Gravity.CENTER)
            this.setWindowAnimations(R.style.itemAnim) //添加动画
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val layoutParams: WindowManager.LayoutParams = this.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            this.attributes = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mClose = findViewById<MyFrameLayout>(R.id.mFlCloseAd)
        findViewById<MyImageView>(R.id.mIvAd).setOnClickListener(this)
        mIvAd = findViewById(R.id.mIvAd)
        llTime = findViewById(R.id.llDajishi)
        tvTime = findViewById(R.id.tvTime)
        mClose?.setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clearing the field lets a setTime call after the next show() build a fresh timer instead
        // of skipping creation.
        countDownTimer?.cancel()
        countDownTimer = null
    }


    fun setData(imageUrl: String) {
        mIvAd?.loadRoundLi(imageUrl)
        llTime?.visibility = View.GONE
    }

    fun goneMFlCloseAd(goneMFlCloseAd: Boolean) {
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).visibility =
            if (goneMFlCloseAd) View.GONE else View.VISIBLE
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mFlCloseAd -> {
                dismiss()
            }

            R.id.mIvAd -> {
                callback?.invoke("")
            }

            null -> {

            }
        }
    }

    fun setCallback(callback: ((type: String) -> Unit)? = null) {
        this.callback = callback
    }

    /**
     * mClose is only set in onCreate, so before show() the callback is stored but no click handler
     * is attached to the close frame.
     */
    fun setClose(callback: ((type: String) -> Unit)? = null) {
        this.callClose = callback
        mClose?.singleClickListener {
            callClose?.invoke("")
        }
    }

    fun setTime(endTime: String) {
        llTime?.visibility = View.VISIBLE
        // The string is read in the device's default time zone and must match this pattern,
        // otherwise SimpleDateFormat.parse throws ParseException.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date: Date = simpleDateFormat.parse(endTime)
        // 60 * 60 * 24 * 1000 is 86,400,000 ms, so the deadline is exactly one day after endTime.
        // If endTime was two hours ago, about 22 hours remain.
        val endDate = Date(date.time + (60 * 60 * 24 * 1000))
        if (System.currentTimeMillis() > (Date(date.time + (60 * 60 * 24 * 1000))).time) {
            llTime?.visibility = View.GONE
            return
        }
        val time = endDate.time - System.currentTimeMillis()
        // Only the first call after show creates and starts a timer, which onStop cancels. Later
        // calls still re-check the deadline, but they don't restart the countdown with a new
        // endTime.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(p0: Long) {
                    // Hours are not taken modulo 24, so 25 remaining hours show as 25. For
                    // 3,723,000 ms the fields are 1, 62 % 60 = 2 and 3723 % 60 = 3, which gives
                    // 01:02:03.
                    val hours = p0 / 3600000;
                    val minutes = ((p0 / (60 * 1000))) % 60;
                    val seconds = ((p0 / 1000)) % 60;
                    tvTime?.text =
                        String.format("题库vip优惠截止时间：%02d:%02d:%02d", hours, minutes, seconds)
                }

                override fun onFinish() {

                }

            }
            countDownTimer?.start()
        }
    }
}
