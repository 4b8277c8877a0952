/*
 * Applies the birthday picker's confirmed date to the activity. It converts the date through
 * MyTimeUtils, stores the bean in nsBean and shows it in mTvBirthday as lunar or solar text.
 * scIsNong records which calendar was used, and in the lunar case scIsRun records whether the
 * month is a leap month.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

/**
 * 生日选择器"确定"回调。
 */
internal class BirthdayTimeSelectListener(private val handler: BirthdayPickerClickListener) :
    OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, secondDate: Date?, v: View?) {
        // date is forced non-null, so a null date throws here.
        val bean = MyTimeUtils.getTimeByDate(date!!, handler.host.pvTime?.forgetHour())
        handler.host.nsBean = bean
        if (handler.host.pvTime != null && handler.host.pvTime!!.isLunarCalendar) {
            val text = "农历 " + bean.normalLunarCalendarString
            handler.host.findViewById<MyTextView>(R.id.mTvBirthday).text = text
            // Leap status is read from the formatted lunar text: any 闰 in it sets scIsRun to 1.
            if (text.contains("闰")) {
                handler.host.scIsRun = 1
            } else {
                handler.host.scIsRun = 0
            }
            handler.host.scIsNong = 1
        } else {
            handler.host.findViewById<MyTextView>(R.id.mTvBirthday)
                .text = "公历 " + bean.solarCalendarString
            handler.host.scIsNong = 0
        }
    }
}
