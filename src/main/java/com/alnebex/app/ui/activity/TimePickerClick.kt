/*
 * Lets the user choose a birth time and records it in the activity's nsBean, in the mTvBirthday
 * label, and in the scIsNong and scIsRun flags. The picker is built once and cached in pvTime, so
 * later clicks only show it again. Its BaZi button opens EightCharBirthdayDialog. Submitting that
 * dialog sends four strings, keyed ygz, mgz, dgz and hgz, to mHomeViewModel.getEightBirthday.
 * Checking an item in the dialog parses the item's gl0 text as a solar date and stores it the same
 * way a picker selection is stored.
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
import java.util.Date

class TimePickerClick(private val activity: NewMagicPlateActivity) : MyClickListener {

    override fun invoke(p1: View) {
        // Reusing the cached picker keeps its last position, because setDate to the current time
        // only runs when the picker is first built.
        if (activity.pvTime != null) {
            activity.pvTime?.apply {
                show()
            }
            return
        }

        activity.pvTime = TimePickerBuilder(activity,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, date1: Date?, v: View?) {//选中事件回调
                    // The picker's forgetHour() result is passed along with the date when the bean
                    // is built.
                    val mNsBean = MyTimeUtils.getTimeByDate(date, activity.pvTime?.forgetHour())
                    activity.nsBean = mNsBean

                    if (activity.pvTime?.isLunarCalendar == true) {
                        val birthday = "农历 ${mNsBean.normalLunarCalendarString}"

                        activity.findViewById<MyTextView>(R.id.mTvBirthday).text = birthday
                        // scIsRun is 1 only when the lunar text contains 闰, and 0 otherwise;
                        // scIsNong is then marked as lunar.
                        activity.scIsRun = if (birthday.contains("闰")) 1 else 0
                        activity.scIsNong = 1
                    } else {
                        activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ${mNsBean.solarCalendarString}"
                        // A solar selection always clears both flags, so values left over from an
                        // earlier lunar pick do not remain.
                        activity.scIsNong = 0
                        activity.scIsRun = 0
                    }
                }
            })
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener { p0, p1 ->

            }
            .setTimeRunSelectChangeListener { p0 ->
            }
            .setTimeBaZiClickListener(object : OnTimeBaZiClickListener {
                override fun openBaZiDialog() {
                    // The dialog is fetched and its listener attached again on every press of the
                    // BaZi button.
                    activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(activity)
                    activity.nsBirthDialog?.setOnEightDialogSureClickListener(object :
                        EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        override fun submitEightData(year: String, month: String, day: String, hour: String) {
                            val map = HashMap<String, String>()
                            map["ygz"] = year
                            map["mgz"] = month
                            map["dgz"] = day
                            map["hgz"] = hour

                            activity.mHomeViewModel.getEightBirthday(map)
                        }

                        override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                            val gl0 = bean.gl0
                            // gl0 must match the yyyy-MM-dd HH:mm pattern, for example 1990-05-12
                            // 08:30; text that does not match makes parse throw ParseException.
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            val date = simpleDateFormat.parse(gl0)
                            // false is passed in place of the picker's forgetHour value, and the
                            // result is always shown as a solar date.
                            activity.nsBean = MyTimeUtils.getTimeByDate(date, false)

                            activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ${activity.nsBean?.solarCalendarString}"
                            activity.scIsNong = 0
                            activity.scIsRun = 0
                        }

                    })
                    activity.nsBirthDialog?.show()
                }

            })
            .build()

        // The current time is only set here on the first build; pickers shown again later keep
        // their last position.
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.show()
    }
}
