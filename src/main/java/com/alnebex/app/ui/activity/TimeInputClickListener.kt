/*
 * Opens the activity's birthday input dialog, creating it once and caching it in
 * activity.inputBirthDialog. On creation it attaches a listener that sends the year, month, day
 * and time pick requests to the activity. The same listener turns a confirmed entry into the
 * activity's newNsBean, scIsNong and scIsRun, and into the mTvBirth label. Since the dialog is
 * cached, the listener is attached only on the first open.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat

class TimeInputClickListener(private val owner: PvTimeClickListener) : OnTimeInputClickListener {
    override fun openInputDialog() {
        if (owner.activity.inputBirthDialog == null) {
            owner.activity.inputBirthDialog = InputBirthdayDialog.getInstance(owner.activity)
            owner.activity.inputBirthDialog?.setOnInputBirthDialogClickListener(object :
                InputBirthdayDialog.OnInputBirthDialogClickListener {
                override fun checkYear() {
                    owner.activity.showYearPick()
                }

                override fun checkMonth() {
                    // A year of 0 means no year has been chosen, so the month picker stays blocked
                    // until one is.
                    if (owner.activity.inputBirthDialog?.year == 0) {
                        showShortMsg("请先择年份")
                    } else {
                        val mmmm =
                            owner.activity.inputBirthDialog?.dateType
                                ?: 0
                        // Any exception from showMonthPick is caught and dropped, so the tap
                        // simply has no effect.
                        try {
                            owner.activity.showMonthPick(mmmm)
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun checkDay() {
                    // The fallbacks 1000 and 1 apply only when the dialog reference is null. A
                    // month of 0 blocks the day picker.
                    val nYear = owner.activity.inputBirthDialog?.year ?: 1000
                    val nMonth = owner.activity.inputBirthDialog?.month ?: 1
                    if (nMonth == 0) {
                        showShortMsg("请先择月份")
                    } else {
                        val mDateType =
                            owner.activity.inputBirthDialog?.dateType
                                ?: 0
                        owner.activity.showDayPick(
                            nYear,
                            nMonth,
                            mDateType
                        )
                    }
                }

                override fun checkTime() {
                    owner.activity.showTimePick()
                }

                override fun sureCheck(
                    scIsNong: Int,
                    year: Int,
                    month: Int,
                    day: Int,
                    shiChen: Int,
                    isRun: Int
                ) {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val mYear = year.toString()
                    // Month and day are padded to two digits, so 3 becomes "03" and the string
                    // matches the yyyy-MM-dd HH:mm pattern.
                    val mMonth = if (month < 10) {
                        "0$month"
                    } else {
                        month.toString()
                    }

                    val mDay = if (day < 10) {
                        "0$day"
                    } else {
                        day.toString()
                    }
                    // shiChen is a 1-based two-hour slot mapped to its starting hour. Slot 1 gives
                    // (1-1)*2 = 0, padded to "00". Slot 6 gives 10, and slot 12 gives 22.
                    val mShiChen = if ((shiChen - 1) * 2 < 10) {
                        "0${(shiChen - 1) * 2}"
                    } else {
                        "${(shiChen - 1) * 2}"
                    }
                    val dateStr =
                        "${mYear}-${mMonth}-${mDay} ${mShiChen}:00"
                    // Parsing uses the default locale and time zone. A string that does not fit
                    // the pattern makes parse throw out of sureCheck.
                    val date =
                        simpleDateFormat.parse("${mYear}-${mMonth}-${mDay} ${mShiChen}:00")
                    // A lunar date is kept as typed: read as solar, day 29 or 30 of a short month
                    // would roll into the next month.
                    owner.activity.newNsBean = if (scIsNong == 0) MyTimeUtils.getNewTimeByDate(date, false)
                    else MyTimeUtils.NewNSStringBean("${mYear}年${mMonth}月${mDay}日 ${mShiChen}时00分", dateStr)
                    // A scIsNong of 0 is treated as solar. Any other value is treated as lunar,
                    // both for newNsBean and for the label prefix.
                    owner.activity.scIsNong = scIsNong
                    owner.activity.scIsRun = isRun
                    if (scIsNong == 0) {
                        owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${owner.activity.newNsBean?.solarCalendarString}"
                    } else {
                        owner.activity.findViewById<MyTextView>(R.id.mTvBirth).text = "农历 ${owner.activity.newNsBean?.solarCalendarString}"
                    }
                    // Once a birth date has been confirmed, the label switches to a dark text
                    // color.
                    owner.activity.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                }

            })
        }
        // The dialog is cleared on every open, so a reused dialog starts empty instead of showing
        // the previous entry.
        owner.activity.inputBirthDialog?.clearDate()
        owner.activity.inputBirthDialog?.show()
    }
}
