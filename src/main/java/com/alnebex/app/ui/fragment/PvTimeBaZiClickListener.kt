/*
 * Lets the user reach a birth time from four pillar strings instead of a calendar date. When the
 * picker's BaZi button fires, an EightCharBirthdayDialog is fetched for the fragment's activity
 * and given a listener. submitEightData sends the four strings to the view model.
 * checkEightBirthday takes a matched date back, stores it on the fragment and shows it in
 * mTvHwBirth. The dialog is shown only if getInstance gave a non-null value.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat

internal class PvTimeBaZiClickListener(private val owner: PvTimeClickListener) :
    OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        //八字排盘
        owner.fragment.isBirthdayCheck = true
        owner.fragment.nsBirthDialog =
            EightCharBirthdayDialog.getInstance(owner.fragment.mActivity)
        owner.fragment.nsBirthDialog?.setOnEightDialogSureClickListener(object :
            EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(
                year: String,
                month: String,
                day: String,
                hour: String
            ) {
                // Keys ygz, mgz, dgz and hgz carry the year, month, day and hour strings in that
                // order, and getEightBirthday receives the map as is.
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["ygz"] = year
                hashMap["mgz"] = month
                hashMap["dgz"] = day
                hashMap["hgz"] = hour
                owner.fragment.vm?.getEightBirthday(hashMap)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // gl0 must read like 1990-03-05 12:00. A null gl0 returns before any field
                // changes, and text in another form makes parse throw.
                val selDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean?.gl0 ?: return)
                // bol picks which of the two beans is filled: true builds nsBean through
                // getTimeByDate and nulls newNsBean, false builds newNsBean through
                // getNewTimeByDate and nulls nsBean. Both paths mark the date as solar and not
                // leap.
                if (bol) {
                    owner.fragment.newNsBean = null
                    owner.fragment.nsBean = MyTimeUtils.getTimeByDate(selDate, false)
                    owner.fragment.scIsNong = 0
                    owner.fragment.scIsRun = 0
                    owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                        .text = "公历 " + owner.fragment.nsBean?.solarCalendarString
                } else {
                    owner.fragment.nsBean = null
                    owner.fragment.newNsBean = MyTimeUtils.getNewTimeByDate(selDate, false)
                    owner.fragment.scIsNong = 0
                    owner.fragment.scIsRun = 0
                    owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                        .text = "公历 " + owner.fragment.newNsBean?.solarCalendarString
                }
                owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                    .setTextColor(Color.parseColor("#333333"))
            }
        })
        if (owner.fragment.nsBirthDialog?.let { true } == true) owner.fragment.nsBirthDialog?.show()

    }
}
