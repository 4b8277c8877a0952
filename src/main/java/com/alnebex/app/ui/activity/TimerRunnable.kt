/*
 * Counts elapsed seconds on the examination screen and shows them as HH:MM:SS. Each run adds one
 * to activity.timeLong and posts itself again one second later on activity.handler. The count
 * keeps going until the runnable is removed from that handler.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.alnebex.app.R
import com.alnebex.app.view.HandScrollTextView

class TimerRunnable(val activity: SeriesExaminationOnGoingActivity) : Runnable {
    override fun run() {
        activity.timeLong++
        LogUtils.e("计时器：：："+activity.timeLong)
        activity.handler.postDelayed(this, 1000)
        //格式时间
        val hour: Int = activity.timeLong / 3600
        val minute: Int = (activity.timeLong % 3600) / 60
        val second: Int = (activity.timeLong % 3600) % 60
        val h: String
        val m: String
        val s: String
        if (hour < 10) {
            h = "0$hour"
        } else {
            h = hour.toString()
        }
        if (minute < 10) {
            m = "0$minute"
        } else {
            m = minute.toString()
        }
        if (second < 10) {
            s = "0$second"
        } else {
            s = second.toString()
        }
        val timeText = "$h:$m:$s"
        // The text view update is posted to the UI thread.
        activity.runOnUiThread{
            activity.findViewById<HandScrollTextView>(R.id.mTvTimer).text = timeText
        }
    }
}
