/*
 * Opens the eight-character birthday dialog from the time picker and wires its two callbacks:
 * submitting four strings asks the home view model for matching birthdays, and checking a result
 * sets the activity's birthday from it.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class NewFortuneReportBaZiClickListener(private val listener: BirthdayClickListener) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        listener.activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(listener.activity)
        listener.activity.nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                // The keys ygz, mgz, dgz and hgz carry the year, month, day and hour values to
                // getEightBirthday.
                val map: MutableMap<String, String> = HashMap()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                listener.activity.homeViewModel.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, flag: Boolean) {
                // bean.gl0 must start with text in yyyy-MM-dd HH:mm form, or parse throws
                // ParseException.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
                listener.activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
                listener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + listener.activity.nsBean?.solarCalendarString
                // A chosen result is always treated as solar, so both scIsNong and scIsRun are
                // reset to 0.
                listener.activity.scIsNong = 0
                listener.activity.scIsRun = 0
            }
        })
        listener.activity.nsBirthDialog?.show()
    }
}
