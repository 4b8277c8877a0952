/*
 * Handles clicks that pick a birth time and writes the result into the activity's nsBean, the
 * mTvBirthday label and the scIsNong/scIsRun flags. The first click builds the picker, stores it
 * in activity.pvTime, sets it to the current time and shows it; later clicks only show the stored
 * picker again. A picker selection converts the chosen date and labels it as lunar or solar. The
 * picker's BaZi button opens EightCharBirthdayDialog instead: submitted values go to
 * mHomeViewModel.getEightBirthday, and a checked result is parsed from its gl0 text and shown as a
 * solar time.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * 点击事件：选择出生时间
 */
class BirthdayClickAction(private val activity: NewLRenPlateActivity) :(View)->Unit {
    override fun invoke(p1: View) {
        //设置时间
        if (activity . pvTime != null) {
            // Reusing the stored picker keeps whatever was last selected, because setDate to the
            // current time only happens when the picker is first built.
            activity . pvTime?.show()
        } else {
            activity . pvTime = TimePickerBuilder(
                activity, OnTimeSelectListener { date, _, _ ->
                    val nsBean = MyTimeUtils . getTimeByDate(date, activity . pvTime?.forgetHour())
                    activity . nsBean = nsBean
                    if (activity . pvTime?.isLunarCalendar == true) {
                        val lnString = "农历 " + nsBean . normalLunarCalendarString

                        activity . findViewById<MyTextView>(R.id.mTvBirthday) . text = lnString
                        // A lunar string that contains "闰" sets scIsRun to 1, and any other lunar
                        // string sets it to 0.
                        if (lnString.contains("闰")) {
                            activity . scIsRun = 1
                        } else {
                            activity . scIsRun = 0
                        }
                        activity . scIsNong = 1
                    } else {
                        // The solar branch sets scIsNong to 0 and does not touch scIsRun.
                        activity . findViewById<MyTextView>(R.id.mTvBirthday) . text = "公历 " + nsBean . solarCalendarString
                        activity . scIsNong = 0
                    }
                }).setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->
                }
                .setTimeRunSelectChangeListener {
                }
                .setTimeBaZiClickListener(object :OnTimeBaZiClickListener{
                    override fun openBaZiDialog() {
                        // The listener is attached before show() is called below, so a submit or
                        // check coming from the dialog is delivered to it.
                        activity . nsBirthDialog =EightCharBirthdayDialog.getInstance(activity)
                        activity . nsBirthDialog ?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener{
                            override fun submitEightData(
                                year: String,
                                month: String,
                                day: String,
                                hour: String
                            ) {
                                // The four dialog values are sent under the keys ygz, mgz, dgz and
                                // hgz for year, month, day and hour.
                                val map : MutableMap<String, String> = HashMap()
                                map["ygz"] = year
                                map["mgz"] = month
                                map["dgz"] = day
                                map["hgz"] = hour
                                activity . mHomeViewModel . getEightBirthday(map)

                            }

                            override fun checkEightBirthday(
                                bean: EightBirthdayItemBean,
                                bol: Boolean
                            ) {
                                // gl0 must match "yyyy-MM-dd HH:mm", for example four-digit year,
                                // two-digit month and day, a space and then hours:minutes. It is
                                // parsed in the default time zone, and text that does not match
                                // throws a ParseException.
                                val simp = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                val date = simp.parse(bean.gl0)
                                // The second argument is fixed to false here, while the picker
                                // path passes the picker's forgetHour() value.
                                val nsBean = MyTimeUtils . getTimeByDate(date, false)
                                activity . nsBean = nsBean
                                activity . findViewById<MyTextView>(R.id.mTvBirthday) . text = "公历 " + activity . nsBean ?. solarCalendarString
                                activity . scIsNong = 0
                                // Both flags are reset to 0 because this result is always shown as
                                // a solar time.
                                activity . scIsRun = 0
                            }
                        })
                        activity . nsBirthDialog ?.show()
                    }
                }).build()
            // A newly built picker opens on the current time.
            activity . pvTime?.setDate(Calendar.getInstance())
            activity . pvTime?.show()
        }
    }
}
