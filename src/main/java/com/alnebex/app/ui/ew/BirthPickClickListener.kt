/*
 * Handles taps on the birth-time entry by opening a date-and-time picker that is built once and
 * kept on the activity's qpTime for reuse. When a time is picked, checkBirth becomes 1, so later
 * taps return at once. A map with kind, the order's ID and the formatted birthday is then passed
 * to activity.extracted.
 */
package com.alnebex.app.ui.ew

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.util.MyTimeUtils
import java.util.Calendar
import java.util.HashMap

class BirthPickClickListener(private val activity: EWPreChatActivity) : View.OnClickListener {


    override fun onClick(it: View) {
        if (activity.checkBirth == 1) {
            return
        }
        //生辰
        if (activity.qpTime != null) {
            activity.qpTime?.show()
            return
        }
        activity.qpTime = TimePickerBuilder(activity, OnTimeSelectListener { date, date1, v ->
            val objectModel = MyTimeUtils.getTimeByDate(date, activity.qpTime?.forgetHour())
            activity.checkBirth = 1
            val map: HashMap<String, String> = HashMap()
            map["kind"] = "2"
            map["id"] = activity.leftEwCreateOrderBean?.info?.ID.toString()
            map["birthday"] = objectModel.submitCalendarString.toString()
            activity.extracted(map)
        })
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(BirthTimeChangeListener)
            .build()
        // setDate runs only when the picker is first built, so a reused picker is shown without
        // being reset to now.
        activity.qpTime?.setDate(Calendar.getInstance()) //设置选中当前日期
        activity.qpTime?.show()
    }
}
