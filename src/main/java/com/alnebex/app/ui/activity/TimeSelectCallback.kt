/*
 * Turns the date picked in the owner's time picker into the activity's birth bean and label. It
 * also sets scIsNong and scIsRun to match the calendar that is shown.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

/**
 * 选中生日：记下时间，农历时标出闰月。
 */
internal class TimeSelectCallback(private val owner: PvTimeClickListener) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
        val activity = owner.activity
        val nsBean = MyTimeUtils.getTimeByDate(date, activity.pvTime?.forgetHour())
        activity.nsBean = nsBean
        if (activity.pvTime?.isLunarCalendar == true) {
            val info = "农历 ".plus(nsBean.normalLunarCalendarString)
            activity.findViewById<MyTextView>(R.id.mTvBirth).text = info
            // Leap is read from the lunar text itself. A string containing 闰 sets scIsRun to 1,
            // any other sets 0.
            activity.scIsRun = if (info.contains("闰")) 1 else 0
            activity.scIsNong = 1
        } else {
            activity.findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ".plus(nsBean.solarCalendarString)
            activity.scIsNong = 0
            activity.scIsRun = 0
        }
    }
}
