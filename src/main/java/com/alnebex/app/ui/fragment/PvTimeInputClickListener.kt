/*
 * Opens a dialog where the birth date is entered field by field, each field filled through a
 * picker on the fragment. The dialog and its listener are created once and kept in
 * inputBirthDialog, and each open clears the dialog and shows it. On confirm, sureCheck builds a
 * date from the chosen fields, stores it in newNsBean together with the calendar type and the leap
 * flag, and writes it into mTvHwBirth.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Locale

internal class PvTimeInputClickListener(private val owner: PvTimeClickListener) :
    OnTimeInputClickListener {
    override fun openInputDialog() {
        // The let yields true for an existing dialog and null otherwise, so this block runs only
        // while inputBirthDialog is null.
        if (owner.fragment.inputBirthDialog?.let { true } == null) {
            owner.fragment.inputBirthDialog =
                InputBirthdayDialog.getInstance(owner.fragment.mActivity)
            owner.fragment.inputBirthDialog?.setOnInputBirthDialogClickListener(object :
                InputBirthdayDialog.OnInputBirthDialogClickListener {
                override fun checkYear() {
                    owner.fragment.showYearPick()
                }

                override fun checkMonth() {
                    // A year of 0 means none has been picked yet, so the month picker is refused
                    // until one is.
                    if (owner.fragment.inputBirthDialog?.year == 0) {
                        showShortMsg("请先择年份")
                    } else {
                        val i = owner.fragment.inputBirthDialog?.dateType ?: 0
                        // Any exception from showMonthPick is caught and dropped, which leaves the
                        // dialog as it was.
                        try {
                            owner.fragment.showMonthPick(i)
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun checkDay() {
                    // A month of 0 blocks the day picker. Year and month fall back to 1000 and 1
                    // only when the dialog reference is null.
                    var year = owner.fragment.inputBirthDialog?.year ?: 1000
                    var month = owner.fragment.inputBirthDialog?.month ?: 1
                    if (month == 0) {
                        showShortMsg("请先择月份")
                    } else {
                        owner.fragment.showDayPick(
                            year,
                            month,
                            owner.fragment.inputBirthDialog?.dateType ?: 0
                        )
                    }
                }

                override fun checkTime() {
                    owner.fragment.showTimePick()
                }

                override fun sureCheck(
                    type: Int,
                    year: Int,
                    month: Int,
                    day: Int,
                    time: Int,
                    run: Int
                ) {
                    // time is a two-hour slot number and the hour is (time - 1) * 2, so year 1990,
                    // month 3, day 5 and time 7 give 1990-03-05 12:00. Month, day and hour are
                    // padded to two digits to fit the pattern.
                    val selDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                        year.toString() + "-" + (if (month < 10) "0$month" else month.toString()) +
                                "-" + (if (day < 10) "0$day" else day.toString()) + " " + ((time - 1) * 2).let {
                            if (it < 10)
                                "0$it"
                            else
                                it.toString()
                        } + ":00"
                    )
                    // The result always goes to newNsBean, and type and run from the dialog are
                    // stored unchanged. A lunar date is kept as typed: read as solar, day 29 or 30
                    // of a short month would roll into the next month.
                    owner.fragment.newNsBean = if (type == 0) MyTimeUtils.getNewTimeByDate(selDate, false)
                    else MyTimeUtils.NewNSStringBean(
                        "%d年%02d月%02d日 %02d时00分".format(Locale.ROOT, year, month, day, (time - 1) * 2),
                        "%d-%02d-%02d %02d:00".format(Locale.ROOT, year, month, day, (time - 1) * 2)
                    )
                    // type 0 is solar and any other value is lunar. nsBean is not touched here.
                    owner.fragment.scIsNong = type
                    owner.fragment.scIsRun = run
                    if (type == 0) {
                        //公历
                        owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                            .text = "公历 " + owner.fragment.newNsBean?.solarCalendarString
                    } else {
                        //阴历
                        owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                            .text = "农历 " + owner.fragment.newNsBean?.solarCalendarString
                    }
                    owner.fragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth)
                        .setTextColor(Color.parseColor("#333333"))
                }
            })
        }
        // clearDate runs before every show, the first one included.
        owner.fragment.inputBirthDialog?.clearDate()
        owner.fragment.inputBirthDialog?.show()
    }
}
