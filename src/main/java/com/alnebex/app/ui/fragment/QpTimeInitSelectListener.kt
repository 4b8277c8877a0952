/*
 * Converts the date picked in the qpTime picker with MyTimeUtils.getTimeByDate, using that
 * picker's forget-hour setting, and stores it as qpBean. The result is written into mTvQPTime as
 * lunar or solar text, following the picker's current mode.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Date

/**
 * Saves the confirmed date to qpBean and mTvQPTime. qpIsNong is 1 when the picker is in lunar mode
 * and 0 otherwise.
 */
internal class QpTimeInitSelectListener(private val mActivity: QpTimeClickHandler) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
        val bean=MyTimeUtils.getTimeByDate(date, mActivity.fragment.qpTime?.forgetHour())
        // qpBean is set before the text, so it holds the new date even if the view lookup below
        // throws.
        mActivity.fragment.qpBean = bean
        if (mActivity.fragment.qpTime?.isLunarCalendar==true){
            // view!! throws if the fragment's view is gone when the picker confirms.
            mActivity.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).text="农历 ${bean.normalLunarCalendarString}"
            mActivity.fragment.qpIsNong=1
        }
        else{
            mActivity.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).text="公历 ${bean.solarCalendarString}"
            mActivity.fragment.qpIsNong=0
        }
    }
}
