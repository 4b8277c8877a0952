/*
 * Receives the time picker's chosen date and converts it into the activity's nsBean. It writes a
 * lunar or solar label into the birthday view and sets scIsNong and scIsRun to match the calendar
 * the picker was showing.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

class NewSexRenBirthdayTimeSelectListener(private val clickListener: NewSexRenBirthdayClickListener) : OnTimeSelectListener {
    /**
     * 时间选中后回调
     */
    override fun onTimeSelect(date: Date, otherDate: Date?, clickView: View?) {
        // If pvTime is null, the safe call passes null as the second argument.
        val bean = MyTimeUtils.getTimeByDate(date, clickListener.activity.pvTime?.forgetHour())
        clickListener.activity.nsBean = bean

        if (clickListener.activity.pvTime?.isLunarCalendar() == true) {
            val birthdayStr = "农历 ${bean.normalLunarCalendarString}"
            clickListener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = birthdayStr
            // scIsRun is 1 only when the lunar label contains 闰, and the check scans the whole
            // label text.
            clickListener.activity.scIsRun = if (birthdayStr.contains("闰")) 1 else 0
            clickListener.activity.scIsNong = 1
        } else {
            val birthdayStr = "公历 ${bean.solarCalendarString}"
            clickListener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = birthdayStr
            // The solar branch clears scIsRun and sets scIsNong to 0.
            clickListener.activity.scIsRun = 0
            clickListener.activity.scIsNong = 0
        }
    }
}
