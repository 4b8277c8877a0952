/*
 * Handles confirmation of the time picker by converting the chosen date into nsBean, passing along
 * pvTime's forgetHour result. It clears newNsBean so that only nsBean holds the birthday, and it
 * colours the mTvBirth label.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

class PPInputAndChooseHistoryNewDialogTimeSelectListener(private val initListener: TimePickClickHandler) :
     OnTimeSelectListener {
    override fun onTimeSelect(date: Date, secondDate: Date?, view: View?) {

        val nsBeanL = MyTimeUtils.getTimeByDate(date, initListener.dialog.pvTime?.forgetHour())
        initListener.dialog.nsBean = nsBeanL
        // In lunar mode the label uses normalLunarCalendarString, and scIsRun is set to 1 only
        // when that text contains 闰. Solar mode resets both flags to 0.
        if (initListener.dialog.pvTime?.isLunarCalendar == true) {
            val s = "农历 " + nsBeanL.normalLunarCalendarString
            initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                .text = s
            if (s.contains("闰")) {
                initListener.dialog.scIsRun = 1
            } else {
                initListener.dialog.scIsRun = 0
            }
            initListener.dialog.scIsNong = 1
        } else {
            initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                .text = "公历 " + nsBeanL.solarCalendarString
            initListener.dialog.scIsRun = 0
            initListener.dialog.scIsNong = 0
        }
        initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
        initListener.dialog.newNsBean = null
    }
}
