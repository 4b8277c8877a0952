/*
 * Opens a dialog where the user enters a birth as year, month, day and hour values, and handles
 * its two callbacks. Submitting sends those four values as a map to the view model's
 * getEightBirthday request. Choosing a returned candidate parses its gl0 time and stores the
 * resulting bean on the activity. It then writes that bean as a solar date into the birthday view
 * and clears both calendar flags.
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

class NewSexRenBaZiClickListener(private val clickListener: NewSexRenBirthdayClickListener) : OnTimeBaZiClickListener {
    /**
     * 打开八字生日弹框
     */
    override fun openBaZiDialog() {
        clickListener.activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(clickListener.activity)
        clickListener.activity.nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                val map = HashMap<String, String>()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                clickListener.activity.mHomeViewModel.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // gl0 must begin with text in yyyy-MM-dd HH:mm form, or parse throws
                // ParseException.
                val sdf  = SimpleDateFormat("yyyy-MM-dd HH:mm");
                val date = sdf.parse(bean.gl0)
                // false is passed as the second argument here, whereas the time picker path passes
                // forgetHour().
                clickListener.activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
                clickListener.activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ${clickListener.activity.nsBean?.solarCalendarString}"
                // The chosen candidate is shown as solar, so scIsNong and scIsRun both go to 0,
                // matching the solar branch of the time picker.
                clickListener.activity.scIsNong = 0
                clickListener.activity.scIsRun = 0
            }
        })

        clickListener.activity.nsBirthDialog?.show()


    }
}
