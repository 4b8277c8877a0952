/*
 * Writes adapter.formatTime of the remaining milliseconds into a TextView on each tick. On finish
 * it shows 00:00:00 and drops its own entry from adapter.countDownTimers.
 */
package com.alnebex.app.adapter

import android.os.CountDownTimer
import android.widget.TextView

class MyPinTuanCountDownTimer(
    private val adapter: MyPinTuanAdapter,
    private val textView: TextView,
    private val position: Int,
    private val remainingTime: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        textView.text = adapter.formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        textView.text = "00:00:00"
        // The entry is removed by position key, and whatever timer is stored under that key is
        // cancelled.
        adapter.countDownTimers.remove(position)?.cancel()
    }
}
