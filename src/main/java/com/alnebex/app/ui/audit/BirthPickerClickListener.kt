/*
 * Shows the birth-date picker for the home fragment, building it on the first tap and reusing the
 * stored pvTime afterwards. On confirm it converts the date through MyTimeUtils into nsBean and
 * writes a lunar or solar label into mTvBirth. It also sets scIsNong to mark which calendar was
 * chosen, and on the lunar branch it sets scIsRun.
 */
package com.alnebex.app.ui.audit

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.alnebex.app.R
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.util.Calendar

internal class BirthPickerClickListener(private val fragment: AuditHomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        when {
            // A picker that already exists keeps its last selection, since only the first tap sets
            // the date to now.
            fragment.pvTime != null -> {
                fragment.pvTime?.show()
            }
            else -> {
                fragment.pvTime = TimePickerBuilder(
                        fragment.context
                ) { date, _, _ ->
                    val nsBean = MyTimeUtils.getTimeByDate(date, fragment.pvTime?.forgetHour())
                    fragment.nsBean = nsBean

                    when {
                        fragment.pvTime?.isLunarCalendar == true -> {
                            //农历
                            fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                                    "农历 ${nsBean.normalLunarCalendarString}"
                            // scIsRun is read from the rendered lunar text: it is 1 when the text
                            // contains 闰 and 0 otherwise. A solar pick leaves the previous value
                            // unchanged.
                            fragment.scIsRun = if (fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text.toString().contains("闰")) 1 else 0
                            fragment.scIsNong = 1
                        }
                        else -> {
                            //公历
                            fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${nsBean.solarCalendarString}"
                            fragment.scIsNong = 0
                        }
                    }
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                    // newNsBean is reset to null after each confirmed pick.
                    fragment.newNsBean = null
                }.setSubmitColor(Color.parseColor("#181A26"))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setTimeSelectChangeListener { _, _ -> }
                        .setTimeRunSelectChangeListener {}
                        .setRangYear().build()
                fragment.pvTime?.setDate(Calendar.getInstance())
                fragment.pvTime?.showEightLayout(false)
                fragment.pvTime?.showInputLayout(false)
                fragment.pvTime?.show()
            }
        }
    }
}
