/*
 * Opens the four-pillars dialog from the owner's activity and wires its two callbacks. Submitting
 * the pillars asks the view model for matching birth times. Choosing one result sets the
 * activity's birth bean and shows it as a solar date.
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

/**
 * 按四柱反查生日：提交四柱后查出可能的时间，选中的一条按公历显示。
 */
internal class TimeBaZiClickCallback(private val owner: PvTimeClickListener) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        val activity = owner.activity
        activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(activity)
        activity.nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                activity.getVm()?.getEightBirthday(hashMapOf("ygz" to year, "mgz" to month, "dgz" to day, "hgz" to hour))
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // gl0 must match the pattern "yyyy-MM-dd HH:mm", such as "1990-05-12 08:30", or
                // parse throws. The bol flag is not read.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0) as Date
                activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
                activity.findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ".plus(activity.nsBean?.solarCalendarString)
                // A chosen result is always shown as a solar date, so the lunar and leap flags are
                // both cleared.
                activity.scIsNong = 0
                activity.scIsRun = 0
            }
        })
        activity.nsBirthDialog?.show()
    }
}
