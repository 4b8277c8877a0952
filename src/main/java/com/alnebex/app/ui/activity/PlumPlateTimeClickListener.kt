/*
 * Opens a birthday time picker, which is built once, stored on the activity and shown again on
 * later taps. Confirming a date stores the converted time bean in nsBean, writes a solar or lunar
 * label into the birthday view and sets the lunar and leap flags. The picker's eight-character
 * button opens a dialog that sends the four pillars to the home view model. Picking a returned
 * birthday fills the same fields as a solar date.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

class PlumPlateTimeClickListener(private val activity: PlumPlateActivity):(View)->Unit {
    override fun invoke(it: View) {
        // Reusing the existing picker keeps its earlier selection and mode, so the builder below
        // runs only on the first tap.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(
            activity
        ) { date, _, _ ->

            val bean = MyTimeUtils.getTimeByDate(date, activity.pvTime?.forgetHour())
            activity.nsBean = bean
            if (activity.pvTime?.isLunarCalendar == true) {
                val lunarDate = bean.normalLunarCalendarString
                val lunarStr = "农历 $lunarDate"
                activity.findViewById<MyTextView>(R.id.mTvBirthday).text = lunarStr
                // The leap flag comes from the label text: a lunar string that contains the
                // leap-month character sets scIsRun to 1.
                if (lunarStr.contains("闰")) {
                    activity.scIsRun = 1
                } else {
                    activity.scIsRun = 0
                }
                activity.scIsNong = 1
            } else {
                val solarDate = bean.solarCalendarString
                val solarStr = "公历 $solarDate"
                activity.findViewById<MyTextView>(R.id.mTvBirthday).text = solarStr
                // In solar mode, scIsRun keeps whatever value it had before.
                activity.scIsNong = 0
            }


        }
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener { _, _ ->
            }
            .setTimeRunSelectChangeListener { _ -> //闰月监听
            }
            .setTimeBaZiClickListener {
                activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(activity)
                activity.nsBirthDialog?.setOnEightDialogSureClickListener(object :
                    EightCharBirthdayDialog.OnEightDialogSureClickListener {
                    override fun submitEightData(
                        ygz: String,
                        mgz: String,
                        dgz: String,
                        hgz: String
                    ) {
                        val body: HashMap<String, String> = hashMapOf()
                        body["ygz"] = ygz
                        body["mgz"] = mgz
                        body["dgz"] = dgz
                        body["hgz"] = hgz
                        // Only the request is sent here; a chosen birthday reaches the activity
                        // through checkEightBirthday below.
                        activity.mHomeViewModel.getEightBirthday(body)
                    }

                    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                        val date =
                            SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
                        activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
                        val solarDate = activity.nsBean?.solarCalendarString
                        val solarStr = "公历 $solarDate"
                        activity.findViewById<MyTextView>(R.id.mTvBirthday).text = solarStr
                        activity.scIsNong = 0
                        activity.scIsRun = 0

                    }
                })

                activity.nsBirthDialog?.show()

            }
            .build()
        // The first showing starts at the current time.
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.show()
    }

}
