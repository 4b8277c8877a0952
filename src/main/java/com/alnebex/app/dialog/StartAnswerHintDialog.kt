/*
 * Shows a non-cancellable list of hints, 300dp wide, with a close control that counts down before
 * it can be used. Each show resets the count to 5, disables the close and confirm views and posts
 * a message. The main-thread handler then lowers the count once a second and updates the label. At
 * zero it shows X, enables both views and reveals confirm only if setShowConfirm asked for it.
 * Close reports onCountDown and dismisses. Confirm only reports, which leaves dismissal to the
 * listener.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.StartAnswerHintAdapter

class StartAnswerHintDialog(context: Context) : Dialog(context, R.style.Dialog) {

    interface OnCountDownListener {
        fun onCountDown()
        fun confirm()//确定
    }

    /**
     * onCreate's first label shows this 10, but show sets 5 straight afterwards, so the visible
     * countdown starts at 5.
     */
    private var countDown: Int = 10
    private var onCountDownListener: OnCountDownListener? = null

    private val hintAdapter by lazy {
        StartAnswerHintAdapter()
    }
    private var isShowConfirmBtn = false

    /**
     * Each message is one tick. Starting from 5, ticks give labels 4, 3, 2 and 1, and each reposts
     * itself one second later. The fifth tick reaches 0 and ends the chain.
     */
    private val mHandle: Handler by lazy { Handler(Looper.getMainLooper()) {
        countDown--
        if (countDown == 0) {
            findViewById<TextView>(R.id.tv_close_time).text = "X"
            findViewById<TextView>(R.id.tv_close_time).isEnabled = true
            findViewById<TextView>(R.id.tv_confirm).isEnabled = true

            findViewById<TextView>(R.id.tv_confirm).visibility =
                if (isShowConfirmBtn) View.VISIBLE else View.GONE

            mHandle?.removeMessages(0)
        } else {
            findViewById<TextView>(R.id.tv_close_time).text = "$countDown"
            if (countDown > 0) {
                mHandle?.sendEmptyMessageDelayed(0, 1000)
            }
        }
        return@Handler false
    } }

    /**
     * The content view is set in the constructor, so findViewById works before show, for example
     * in setShowConfirm.
     */
    init {
        setContentView(R.layout.dialog_start_answer_hint)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val layoutParams = window?.attributes
        layoutParams?.width = SizeUtils.dp2px(300f)
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
    }

    /**
     * Removing queued messages stops ticks from reaching a dismissed dialog, so the next show
     * starts a clean countdown.
     */
    override fun dismiss() {
        super.dismiss()
        mHandle?.removeMessages(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_close_time).text = "$countDown"
        findViewById<RecyclerView>(R.id.rv_answer_hint).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_answer_hint).adapter = hintAdapter
        findViewById<TextView>(R.id.tv_close_time).setOnClickListener {
            onCountDownListener?.onCountDown()
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onCountDownListener?.confirm()
        }
    }

    fun setData(list: MutableList<String>?) {
        // A null list is ignored, and the adapter keeps its previous items.
        if (list == null) return
        hintAdapter.list = list
    }

    override fun show() {
        // super.show runs first because the first show triggers onCreate, which writes the label.
        // The reset below then overwrites it.
        super.show()
        countDown = 5
        findViewById<TextView>(R.id.tv_close_time).text = "$countDown"
        findViewById<TextView>(R.id.tv_close_time).isEnabled = false

        findViewById<TextView>(R.id.tv_confirm).isEnabled = false


        mHandle.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * The flag is read only when the count reaches zero, so a call made mid-countdown still takes
     * effect. Empty text keeps the existing label.
     */
    fun setShowConfirm(show: Boolean, text: String) {
        isShowConfirmBtn = show
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_confirm).text = text
        }
    }
    public fun setOnCountDownListener(onCountDownListener: OnCountDownListener) {
        this.onCountDownListener = onCountDownListener
    }
}
