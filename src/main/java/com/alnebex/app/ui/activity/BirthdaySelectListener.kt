/*
 * Takes the date confirmed in the birthday picker, stores its converted bean on the activity, and
 * writes a lunar or solar label into the birthday field, setting scIsNong to match.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

class BirthdaySelectListener(private val listener: BirthdayClickListener) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, extraDate: Date?, v: View?) {
        val nsBean = MyTimeUtils.getTimeByDate(date, listener.activity.pvTime?.forgetHour())
        listener.activity.nsBean = nsBean
        if (listener.activity.pvTime != null && listener.activity.pvTime?.isLunarCalendar == true) {
            val lunarString = "农历 " + nsBean.normalLunarCalendarString
            listener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = lunarString
            // scIsRun is read from the formatted text: a lunar label containing 闰 gives 1 and any
            // other gives 0, while solar mode leaves scIsRun unchanged.
            if (lunarString.contains("闰")) {
                listener.activity.scIsRun = 1
            } else {
                listener.activity.scIsRun = 0
            }
            listener.activity.scIsNong = 1
        } else {
            listener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + nsBean.solarCalendarString
            listener.activity.scIsNong = 0
        }
    }
}
