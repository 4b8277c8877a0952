/*
 * Opens a date-time picker for the birthday field, building it on the first click and reusing the
 * stored activity.pvTime afterwards. A confirmed pick becomes activity.nsBean via
 * MyTimeUtils.getTimeByDate and is written to mTvBirthday as a lunar or solar label, with scIsNong
 * and scIsRun set to match. The picker's 八字 button opens EightCharBirthdayDialog. Its submit sends
 * four strings to mHomeViewModel.getEightBirthday. Its confirm parses the returned gl0 text as a
 * solar date and clears both flags.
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
import java.util.Date
import java.util.HashMap

internal class LYaoPlateBirthdayClickListener(private val activity: LYaoPlateActivity) : (View) -> Unit {
    override fun invoke(it: View) {

        // Later clicks only re-show the existing picker, so it keeps the user's previous
        // selection, and the preset to the current time happens only on the first build.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }

        //时间选择器
        activity.pvTime = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, date2: Date?, v: View?) {//选中事件回调

                // date!! throws if the picker reports a null date. The picker's forgetHour()
                // result is passed straight into the conversion.
                val nsBean = MyTimeUtils.getTimeByDate(date!!, activity.pvTime?.forgetHour())
                activity.nsBean = nsBean
                if (activity.pvTime?.isLunarCalendar() == true) {
                    val ncDate = "农历 " + nsBean.normalLunarCalendarString
                    activity.findViewById<MyTextView>(R.id.mTvBirthday).text = ncDate
                    // Only this lunar branch updates scIsRun: a label containing 闰 sets 1,
                    // anything else sets 0. The solar branch below leaves scIsRun as it was.
                    if (ncDate.contains("闰")) {
                        activity.scIsRun = 1
                    } else {
                        activity.scIsRun = 0
                    }

                    activity.scIsNong = 1

                } else {
                    activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + nsBean.solarCalendarString
                    activity.scIsNong = 0
                }
            }
        })
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(object : OnTimeSelectChangeListener //时间改变监听
            {
                override fun onTimeSelectChanged(date: Date?, date2: Date?) {
                }
            })
            .setTimeRunSelectChangeListener(object : OnTimeRunSelectChangeListener
            {
                override fun onTimeRunSelectChanged(isRunSelectChanged: Boolean) {
                }
            })
            .setTimeBaZiClickListener(object : OnTimeBaZiClickListener //八字按钮监听
            {
                // The dialog is fetched through getInstance on every button press, and its
                // sure-click listener is set again before it is shown.
                override fun openBaZiDialog() {
                    activity.nsBirthDialog =
                        EightCharBirthdayDialog.getInstance(activity)
                    activity.nsBirthDialog?.setOnEightDialogSureClickListener(object :
                        EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        /**提交八字反推生日 */
                        override fun submitEightData(
                            year: String,
                            month: String,
                            day: String,
                            hour: String
                        ) {
                            // The keys ygz, mgz, dgz and hgz carry the year, month, day and hour
                            // strings from the dialog into the view model request.
                            val map: MutableMap<String, String> = HashMap()
                            map["ygz"] = year
                            map["mgz"] = month
                            map["dgz"] = day
                            map["hgz"] = hour
                            activity.mHomeViewModel.getEightBirthday(map)
                        }

                        /***确认返回生日信息 */
                        override fun checkEightBirthday(
                            bean: EightBirthdayItemBean,
                            bol: Boolean
                        ) {
                            // gl0 must match yyyy-MM-dd HH:mm, e.g. 1990-05-12 08:30, or parse
                            // throws ParseException. The date is converted with false and always
                            // labelled solar, so both lunar flags are reset to 0.
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            val date = sdf.parse(bean.gl0)
                            val nsBean = MyTimeUtils.getTimeByDate(date, false)
                            activity.nsBean = nsBean
                            activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
                                "公历 " + activity.nsBean?.solarCalendarString
                            activity.scIsNong = 0
                            activity.scIsRun = 0
                        }

                    })
                    activity.nsBirthDialog?.show()
                }
            })
            .build()
        //  默认选中当前时间
        activity.pvTime?.setDate(Calendar.getInstance())
        // Shown right after building, so the first click opens the picker preset to the current
        // time.
        activity.pvTime?.show()
    }
}
