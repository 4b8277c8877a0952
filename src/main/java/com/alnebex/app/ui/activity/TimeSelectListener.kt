/*
 * Turns the date confirmed in the time picker into nsBean on the activity. It shows the result in
 * mTvBirthday as lunar or solar text and sets scIsNong and scIsRun to match.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class TimeSelectListener(private val action: TimePickerClickAction) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
        // forgetHour() is read from the picker and passed on as the second argument. If pvTime is
        // null, null is passed.
        val nsBean = MyTimeUtils.getTimeByDate(date, action.activity.pvTime?.forgetHour())
        action.activity.nsBean = nsBean
        if (action.activity.pvTime?.isLunarCalendar == true) {
            val info = "农历 ".plus(nsBean.normalLunarCalendarString)
            action.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = info

            // scIsRun becomes 1 only when the lunar text contains 闰. In the solar branch scIsRun
            // keeps its earlier value.
            if (info.contains("闰"))
                action.activity.scIsRun = 1
            else
                action.activity.scIsRun = 0

            action.activity.scIsNong = 1
        } else {
            action.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ".plus(nsBean.solarCalendarString)
            action.activity.scIsNong = 0
        }
    }
}
