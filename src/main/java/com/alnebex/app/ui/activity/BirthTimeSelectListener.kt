/*
 * Handles confirm on the birth time picker. The picked date and pvTime's forgetHour result are
 * converted into an NSStringBean and stored as nsBean, and newNsBean is cleared. The label and the
 * lunar and leap flags depend on whether the picker is in lunar mode.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class BirthTimeSelectListener(private val owner: PvTimeClickListener) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: Date?, view1: View?) {
        // date!! throws if the picker passes a null date. forgetHour is null when pvTime is null.
        val nsBean: MyTimeUtils.NSStringBean = MyTimeUtils.getTimeByDate(
            date!!,
            owner.activity.pvTime?.forgetHour()
        )
        owner.activity.nsBean = nsBean

        if (owner.activity.pvTime!=null && owner.activity.pvTime!!.isLunarCalendar) {
            val lunar = "农历 " + nsBean.normalLunarCalendarString
            owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text = lunar
            // The leap flag comes from the label text: a lunar string containing 闰 sets scIsRun to
            // 1.
            if (lunar.contains("闰")) {
                owner.activity.scIsRun = 1
            } else {
                owner.activity.scIsRun = 0
            }
            owner.activity.scIsNong = 1
        } else {
            owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text = "公历 " + nsBean.solarCalendarString
            // In solar mode scIsRun is left unchanged; only scIsNong is reset.
            owner.activity.scIsNong = 0
        }
        owner.activity.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
        // Clearing newNsBean leaves nsBean as the only current birth value after a picker choice.
        owner.activity.newNsBean = null
    }
}
