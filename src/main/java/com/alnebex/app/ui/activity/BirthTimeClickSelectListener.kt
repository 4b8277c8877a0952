/*
 * Handles confirmation of the birth time picker. It converts the picked date into nsBean, with
 * forgetHour taken from pvTime, and labels mTvHwBirth as lunar or solar according to
 * isLunarCalendar. scIsNong is set to 1 for lunar and 0 for solar. newNsBean is cleared so that
 * nsBean alone holds the choice.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class BirthTimeClickSelectListener(private val timeClick: BirthTimeClick) :
    OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date2: Date?, v: View?) {

        val nsBean = MyTimeUtils.getTimeByDate(date, timeClick.activity.pvTime?.forgetHour())
        timeClick.activity.nsBean = nsBean
        if (timeClick.activity.pvTime?.isLunarCalendar() == true) {
            var mTvTime: String = "农历 ${nsBean.normalLunarCalendarString}"
            timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth)
                .setText(mTvTime)
            // scIsRun comes from the displayed text: it is 1 only when the lunar string contains
            // 闰.
            if (mTvTime.contains("闰")) {
                timeClick.activity.scIsRun = 1
            } else {
                timeClick.activity.scIsRun = 0
            }
            timeClick.activity.scIsNong = 1
        } else {
            timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth)
                .setText("公历 ${nsBean.solarCalendarString}")
            // Only the lunar branch writes scIsRun.
            timeClick.activity.scIsNong = 0
        }
        timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth)
            .setTextColor(Color.parseColor("#333333"))
        timeClick.activity.newNsBean = null
    }
};
