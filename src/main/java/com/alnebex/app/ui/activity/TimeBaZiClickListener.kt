/*
 * Handles the time picker's bazi button by opening an EightCharBirthdayDialog for the activity.
 * The dialog's submit callback sends its four values to homeViewModel.getEightBirthday. When the
 * user then picks a result, that result's gl0 text is parsed into nsBean and shown as a solar
 * birthday.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

internal class TimeBaZiClickListener(private val action: TimePickerClickAction) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        // The dialog is kept on the activity, so each call replaces the stored reference.
        action.activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(action.activity)
        action.activity.nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                // Keys ygz, mgz, dgz and hgz carry the year, month, day and hour values passed by
                // the dialog.
                val map = HashMap<String, String>()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                action.activity.homeViewModel.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // gl0 must be text in the yyyy-MM-dd HH:mm pattern, otherwise parse throws
                // ParseException.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val localBirth = formatter.parse(bean.gl0) as Date
                action.activity.nsBean = MyTimeUtils.getTimeByDate(localBirth, false)
                action.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ".plus(action.activity.nsBean?.solarCalendarString)
                // The picked result is shown as a solar date, so the lunar and leap flags are both
                // reset to 0.
                action.activity.scIsNong = 0
                action.activity.scIsRun = 0
            }
        })
        action.activity.nsBirthDialog?.show()
    }
}
