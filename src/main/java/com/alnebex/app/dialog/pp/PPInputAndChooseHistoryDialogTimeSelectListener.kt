/*
 * Turns a confirmed time-picker selection into the dialog's birth value. The date becomes nsBean,
 * using the picker's forgetHour flag. The mTvBirth label then reads lunar or solar depending on
 * the picker's mode, and the date flags are set to match. newNsBean is cleared last, so nsBean is
 * the only stored birth value after a pick.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

internal class PPInputAndChooseHistoryDialogTimeSelectListener(
    private val outer: TimePickClickHandler
) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, otherDate: Date?, view: View?) {
        val dialog = outer.dialog
        // pvTime?.forgetHour() passes null to getTimeByDate when there is no picker.
        dialog.nsBean = MyTimeUtils.getTimeByDate(date, dialog.pvTime?.forgetHour())
        // Lunar picks set scIsNong to 1, and set scIsRun to 1 only when the formatted lunar text
        // contains 闰. Solar picks set scIsNong and scIsRun to 0.
        if (dialog.pvTime != null && dialog.pvTime!!.isLunarCalendar()) {
            val str = "农历 " + dialog.nsBean!!.normalLunarCalendarString
            dialog.findViewById<MyTextView>(R.id.mTvBirth).text = str
            if (str.contains("闰")) {
                dialog.scIsRun = 1
            } else {
                dialog.scIsRun = 0
            }
            dialog.scIsNong = 1
        } else {
            dialog.findViewById<MyTextView>(R.id.mTvBirth).text =
                "公历 " + dialog.nsBean!!.solarCalendarString
            dialog.scIsRun = 0
            dialog.scIsNong = 0
        }
        dialog.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
        // This mirrors the BaZi path, which likewise leaves only one of nsBean and newNsBean set.
        dialog.newNsBean = null
    }
}
