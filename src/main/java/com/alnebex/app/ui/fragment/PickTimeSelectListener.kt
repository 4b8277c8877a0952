/*
 * Handles confirm on the wheel time picker. The date is converted with MyTimeUtils.getTimeByDate,
 * using the picker's forget-hour setting, and stored as nsBean. It is shown in mTvBirth as lunar
 * or solar text, following the picker's mode. scIsNong and scIsRun track that mode. newNsBean is
 * cleared so only the wheel result remains.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

/**
 * Saves the confirmed birth time to nsBean and mTvBirth; a wheel pick replaces any dialog date.
 */
class PickTimeSelectListener(private val action: HomeTimePickAction) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, date1: Date?, v: View?) {
        val fragment = action.mActivity
        // A null date throws here, before any field changes.
        val nsBean = MyTimeUtils.getTimeByDate(date!!, fragment.pvTime?.forgetHour())
        fragment.nsBean = nsBean
        if (fragment.pvTime?.isLunarCalendar == true) {
            val time = "农历 ${nsBean.normalLunarCalendarString}"
            fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text = time
            // The leap flag is read from the shown text: a lunar string containing 闰 sets scIsRun
            // to 1.
            fragment.scIsRun = if (time.contains("闰")) 1 else 0
            fragment.scIsNong = 1
        } else {
            fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${nsBean.solarCalendarString}"
            fragment.scIsNong = 0
            fragment.scIsRun = 0
        }
        fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
        fragment.newNsBean = null
    }
}
