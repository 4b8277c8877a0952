/*
 * Click handler that builds the birthday time picker once, stores it in activity.pvTime, and on
 * later clicks only shows that stored picker. A chosen date is converted by MyTimeUtils into
 * activity.nsBean, and mTvBirthday shows it as lunar or solar text. The activity's scIsNong and
 * scIsRun flags are set to match. The picker's BaZi button opens an EightCharBirthdayDialog. That
 * dialog either sends four pillar strings to mHomeViewModel or hands back a matched bean whose
 * solar time fills the same fields.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Lambda

//生日改变
internal class NewJKJPlateBirthdayClickListener(
    private val activity: NewJKJPlateActivity
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // Because the picker is reused, the reset to the current time at the end of this method
        // happens only on the first click.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, _, _ ->
            //选中事件回调
            activity.nsBean =
                MyTimeUtils.getTimeByDate(date, activity.pvTime?.forgetHour())
            // Lunar mode sets scIsNong to 1, and scIsRun follows the leap marker. Solar mode
            // clears both flags.
            if (activity.pvTime?.isLunarCalendar() == true) {
                val dateString = "农历 " + activity.nsBean?.normalLunarCalendarString
                activity.findViewById<MyTextView>(R.id.mTvBirthday).text = dateString
                // The leap flag comes from the formatted lunar text: scIsRun is 1 only when that
                // text contains 闰.
                if (dateString.contains("闰")) {
                    activity.scIsRun = 1
                } else {
                    activity.scIsRun = 0
                }
                activity.scIsNong = 1
            } else {
                activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
                    "公历 " + activity.nsBean?.solarCalendarString
                activity.scIsNong = 0
                activity.scIsRun = 0
            }
        })
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
            //自定义功能
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { date, date1 -> })
            .setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener { boolean1 -> })
            .setTimeBaZiClickListener(object : OnTimeBaZiClickListener {
                override fun openBaZiDialog() {
                    // A dialog and its listener are fetched and attached again every time the BaZi
                    // button is pressed.
                    activity.nsBirthDialog =
                        EightCharBirthdayDialog.getInstance(activity)
                    activity.nsBirthDialog?.setOnEightDialogSureClickListener(
                        object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                            override fun submitEightData(
                                year: String,
                                month: String,
                                day: String,
                                hour: String
                            ) {
                                // The four pillars go out under the keys ygz, mgz, dgz and hgz, in
                                // year, month, day and hour order. Any response is handled by the
                                // view model, not here.
                                val map: MutableMap<String, String> =
                                    HashMap()
                                map["ygz"] = year
                                map["mgz"] = month
                                map["dgz"] = day
                                map["hgz"] = hour
                                activity.mHomeViewModel.getEightBirthday(
                                    map
                                )
                            }

                            override fun checkEightBirthday(
                                bean: EightBirthdayItemBean,
                                bol: Boolean
                            ) {
                                // gl0 must match "yyyy-MM-dd HH:mm", for example "1990-05-12
                                // 08:30", in the default time zone. Text in any other shape makes
                                // parse throw ParseException, which nothing here catches.
                                val previewDate = SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm"
                                ).parse(bean.gl0)
                                activity.nsBean =
                                    MyTimeUtils.getTimeByDate(previewDate, false)
                                activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
                                    "公历 " + activity.nsBean?.solarCalendarString
                                // A date picked through the dialog is always shown and flagged as
                                // solar, with no lunar or leap state.
                                activity.scIsNong = 0
                                activity.scIsRun = 0
                            }
                        })
                    activity.nsBirthDialog?.show()
                }
            })
            .build()
        // The picker starts at the current time on the device clock.
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.show()
    }
}
