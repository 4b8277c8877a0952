/*
 * Stores the confirmed qpTime value as qpBean and shows it in mTvQPTime in lunar or solar form,
 * setting qpIsNong to 1 or 0 to match. Unlike the birth-time listener, it keeps no leap flag and
 * does not change the label's colour.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class QpTimeSelectListener(private val owner: QpTimeClickListener) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
        val bean = MyTimeUtils.getTimeByDate(date, owner.fragment.qpTime?.forgetHour())
        owner.fragment.qpBean = bean
        if (owner.fragment.qpTime?.isLunarCalendar == true) {
            owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime)
                .text = "农历 " + bean.normalLunarCalendarString
            owner.fragment.qpIsNong = 1
        } else {
            owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime)
                .text = "公历 " + bean.solarCalendarString
            owner.fragment.qpIsNong = 0
        }
    }
}
