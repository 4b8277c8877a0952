/*
 * Builds a TimerTask that, on each run, reads the current clock and calls the fragment's
 * getHomeSZTime only at exactly five seconds past any hour.
 */
package com.alnebex.app.ui.audit

import java.util.Calendar
import java.util.TimerTask

internal class AuditHomeFragmentTimerTask(private val fragment: AuditHomeFragment) : () -> TimerTask {

    override fun invoke(): TimerTask = object : TimerTask() {

        override fun run() {
            try {
                val calendar = Calendar.getInstance()
                val minutes = calendar[Calendar.MINUTE]
                val seconds = calendar[Calendar.SECOND]
                // A run at 14:00:05 triggers the call, while one at 14:00:04 or 14:01:05 does not.
                if (minutes == 0 && seconds == 5) {
                    fragment.getHomeSZTime()
                }
            } catch (e: Exception) {
            }
        }
    }
}
