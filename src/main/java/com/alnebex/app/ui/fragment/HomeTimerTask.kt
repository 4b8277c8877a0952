/*
 * Timer task that reads the clock on each run and, at five seconds past the hour, calls the owning
 * fragment's getHomeSZTime.
 */
package com.alnebex.app.ui.fragment

import java.util.Calendar
import java.util.TimerTask

class HomeTimerTask internal constructor(private val owner: HomeTimerTaskFactory) : TimerTask() {
    override fun run() {
        try {
            val mcalendar = Calendar.getInstance()
            val mMin = mcalendar.get(Calendar.MINUTE) // 获取当前分钟
            val mSec = mcalendar.get(Calendar.SECOND) // 获取当前秒

            // Matches only hh:00:05, so the call happens only if a run lands within that second.
            if (mMin == 0 && mSec == 5) {
                owner.fragment.getHomeSZTime()
            }
        } catch (e: Exception) {
        }
    }
}
