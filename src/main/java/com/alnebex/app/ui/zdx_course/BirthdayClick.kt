/*
 * Shows a date-time picker for the birthday field. It builds the picker once and caches it in
 * fragment.pvTime; later clicks only re-show it, so it keeps its last scrolled position. On
 * confirm, the chosen Date goes through MyTimeUtils.getTimeByDate, and the result's
 * submitCalendarString is written to the text view.
 */
package com.alnebex.app.ui.zdx_course

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Calendar
import java.util.Date

class BirthdayClick(
    private val fragment: DynamicQuestionFragment,
    private val mTvHwBirth: MyTextView
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // A cached picker returns here, so the setDate call below runs only once, when the picker
        // is first built.
        if (fragment.pvTime != null) {
            fragment.pvTime?.show()
            return
        }
        //时间选择器
        fragment.pvTime =
            TimePickerBuilder(
                fragment.mActivity,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
                        // forgetHour() comes from the picker itself, and is null if pvTime is
                        // somehow unset, before the date is formatted.
                        val bean = MyTimeUtils.getTimeByDate(date, fragment.pvTime?.forgetHour())
                        mTvHwBirth!!.text = bean.submitCalendarString.toString()
                    }
                }
            )
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(object :
                    OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date?, date1: Date?) {

                    }
                })
                .build()
        // Starts the wheels on the current moment, but only when the picker is first created.
        fragment.pvTime?.setDate(Calendar.getInstance())//默认选中当前时间
        fragment.pvTime?.show()
    }
}
