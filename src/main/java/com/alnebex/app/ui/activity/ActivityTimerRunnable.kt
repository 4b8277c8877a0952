/*
 * Advances the activity's elapsed-seconds counter and shows it in the time label once per second.
 */
package com.alnebex.app.ui.activity

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.alnebex.app.R
import com.alnebex.app.util.DateUtils

// Counts elapsed seconds, shows them and reschedules itself every second.
class ActivityTimerRunnable(private val activity: NewSeriesExaminationOnGoingActivity): Runnable{
    override fun run() {
        activity.timeLong++
        LogUtils.e("计时器：：："+activity.timeLong)
        var textViewTime = activity.findViewById<TextView>(R.id.tv_use_time)
        textViewTime.text = DateUtils().secondsToTime2(activity.timeLong)
        // Reposting itself keeps the ticks going until this runnable is removed from the handler's
        // queue.
        activity.handler.postDelayed(this, 1000)
    }
}
