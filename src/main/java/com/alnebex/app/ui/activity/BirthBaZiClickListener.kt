/*
 * Opens the eight-character birthday dialog from the time picker and turns its result into a birth
 * time on the owner's activity. submitEightData sends the four pillar strings to
 * vm.getEightBirthday. checkEightBirthday receives a chosen candidate and parses its gl0 as
 * "yyyy-MM-dd HH:mm". Depending on bol, it fills either nsBean or newNsBean and clears the other
 * one. Both branches mark the date as solar and not leap, and show it in mTvBirth.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

internal class BirthBaZiClickListener(private val owner: PvTimeClickListener) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        // The flag is set before the dialog appears, so it is already true while the dialog is
        // open.
        owner.activity.isBirthdayCheck = true
        owner.activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(owner.activity)
        // The sure-click listener is set again on every call, so the latest call's handlers are
        // the ones in use.
        owner.activity.nsBirthDialog?.setOnEightDialogSureClickListener(
            object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                override fun submitEightData(
                    year: String,
                    month: String,
                    day: String,
                    hour: String,
                ) {
                    // Keys ygz, mgz, dgz and hgz carry the year, month, day and hour pillars.
                    // Because of the safe call, nothing is sent when vm is null.
                    val parameters: MutableMap<String, String> = HashMap()
                    parameters["ygz"] = year
                    parameters["mgz"] = month
                    parameters["dgz"] = day
                    parameters["hgz"] = hour
                    owner.activity.vm?.getEightBirthday(parameters)
                }

                override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                    // parse throws a ParseException if gl0 does not match the pattern. It uses the
                    // device's default time zone.
                    val localDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
                    // bol decides which bean type holds the result. The other bean is set to null
                    // so only one of them is current.
                    if (bol) {
                        owner.activity.newNsBean = null
                        val nsBean = MyTimeUtils.getTimeByDate(localDateTime, false)
                        owner.activity.nsBean = nsBean
                        // gl0 is a solar date, so both the lunar flag and the leap flag are reset
                        // to 0.
                        owner.activity.scIsNong = 0
                        owner.activity.scIsRun = 0
                        owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 " + owner.activity.nsBean?.solarCalendarString
                    } else {
                        owner.activity.nsBean = null
                        owner.activity.newNsBean = MyTimeUtils.getNewTimeByDate(localDateTime, false)
                        owner.activity.scIsNong = 0
                        owner.activity.scIsRun = 0
                        owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 " + owner.activity.newNsBean?.solarCalendarString
                    }
                    owner.activity.findViewById<MyTextView>(R.id.mTvBirth)
                        .setTextColor(Color.parseColor("#333333"))
                }
            }
        )
        owner.activity.nsBirthDialog?.show()
    }
}
