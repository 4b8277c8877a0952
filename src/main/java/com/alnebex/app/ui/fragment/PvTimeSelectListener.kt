/*
 * Handles the confirmed birth time from the picker. The date becomes nsBean through getTimeByDate,
 * passing the picker's forgetHour value. newNsBean is cleared so that only the picker result
 * stands. The label shows the lunar or the solar form, depending on the picker's mode.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class PvTimeSelectListener(private val owner: PvTimeClickListener) :
    OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
        val bean = MyTimeUtils.getTimeByDate(date, owner.fragment.pvTime?.forgetHour())
        owner.fragment.nsBean = bean
        // scIsRun changes only in lunar mode, so a solar pick keeps the earlier value.
        if (owner.fragment.pvTime?.isLunarCalendar == true) {
            val text = "农历 " + bean.normalLunarCalendarString
            owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                .text = text
            // a leap month is marked with 闰
            if (text.contains("闰")) {
                owner.fragment.scIsRun = 1
            } else {
                owner.fragment.scIsRun = 0
            }
            owner.fragment.scIsNong = 1
        } else {
            owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                .text = "公历 " + bean.solarCalendarString
            owner.fragment.scIsNong = 0
        }
        owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
            .setTextColor(Color.parseColor("#333333"))
        owner.fragment.newNsBean = null
    }
}
