/*
 * Applies a confirmed picker date to the home fragment. It converts the date with MyTimeUtils into
 * nsBean, writes a lunar or solar label to the birth text view and sets the lunar and run flags.
 * It then clears newNsBean, so this result replaces any earlier result from the input dialog.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

class BirthTimeSelectListener(private val click: BirthPickerClick) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, date1: Date?, v: View?) {
        // date is asserted non-null. forgetHour is passed as the picker reports it, and it becomes
        // null if pvTime is null.
        val nsBean = MyTimeUtils.getTimeByDate(date!!, click.fragment.pvTime?.forgetHour())
        click.fragment.nsBean = nsBean
        if (click.fragment.pvTime?.isLunarCalendar == true) {
            val time = "农历 ${nsBean.normalLunarCalendarString}"
            click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text = time
            // The run flag is taken from the rendered text: a label that contains 闰 sets scIsRun
            // to 1.
            if (time.contains("闰")) {
                click.fragment.scIsRun = 1
            } else {
                click.fragment.scIsRun = 0
            }
            click.fragment.scIsNong = 1
        } else {
            val time = "公历 ${nsBean.solarCalendarString}"
            click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text = time
            click.fragment.scIsNong = 0
        }
        click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
        click.fragment.newNsBean = null
    }
}
