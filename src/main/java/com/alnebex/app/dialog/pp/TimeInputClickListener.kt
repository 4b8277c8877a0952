/*
 * Handles the time picker's manual-input action by opening a birth-date entry dialog. The entry
 * dialog is created and wired once, then stored on the owning dialog, which is reached through the
 * handler. Its callbacks send year, month, day and hour picks back to picker methods on that
 * dialog. Month needs a year first, and day needs a month. On confirm it builds a "yyyy-MM-dd
 * HH:mm" string. A solar entry is converted through MyTimeUtils, and a lunar one is kept as typed.
 * The result, the calendar flag and the leap flag are stored on the dialog, and its birth label is
 * updated.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Locale

class TimeInputClickListener(private val handler: TimePickClickHandler) : OnTimeInputClickListener {
    override fun openInputDialog() {//手动输入 生辰
        // Listeners are attached only when the entry dialog is first created; later openings reuse
        // the same instance and its callbacks.
        if (handler.dialog.inputBirthDialog == null) {
            handler.dialog.inputBirthDialog = InputBirthdayDialog.getInstance(handler.dialog.context)
            handler.dialog.inputBirthDialog?.setOnInputBirthDialogClickListener(object : InputBirthdayDialog.OnInputBirthDialogClickListener {
                override fun checkYear() {
                    handler.dialog.showYearPick()
                }

                override fun checkMonth() {
                    // A year of 0 means none has been picked yet, so the month picker is refused
                    // with a toast.
                    if (handler.dialog.inputBirthDialog?.year != 0) {
                        val dateType = handler.dialog.inputBirthDialog?.dateType ?: 0
                        try {
                            handler.dialog.showMonthPick(dateType)
                        } catch (e: Exception) {
                        }
                    } else {
                        ToastUtils.showShort("请先择年份")
                    }
                }

                override fun checkDay() {
                    // The fallbacks apply only when the entry dialog is null; a month of 0 means
                    // no month has been chosen, so the day picker waits for it.
                    val mYear = handler.dialog.inputBirthDialog?.year ?: 1000
                    val mMonth = handler.dialog.inputBirthDialog?.month ?: 1
                    if (mMonth == 0) {
                        ToastUtils.showShort("请先择月份")
                    } else {
                        val dateType = handler.dialog.inputBirthDialog?.dateType ?: 0
                        handler.dialog.showDayPick(mYear, mMonth, dateType)
                    }
                }

                override fun checkTime() {
                    handler.dialog.showTimePick()
                }

                // sexSun 0 means a solar entry and anything else lunar; mTimeIndex is 1-based, so
                // index 3 gives it = 2 and hour 04, and index 7 gives it = 6 and hour 12.
                override fun sureCheck(sexSun: Int, mYear: Int, mMonth: Int, mDay: Int, mTimeIndex: Int, leapMonth: Int) {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    // 时辰序号从 1 开始，每个时辰两小时
                    val it: Int = mTimeIndex - 1
                    // Month, day and hour are zero-padded to two digits, so year 1990, month 3,
                    // day 15 and index 3 become "1990-03-15 04:00".
                    val newT = "$mYear" + "-" + if (mMonth < 10) {
                        "0$mMonth"
                    } else {
                        mMonth.toString()
                    } + "-" + if (mDay < 10) {
                        "0$mDay"
                    } else {
                        mDay.toString()
                    } + " " + if (it * 2 < 10) {
                        "0${it * 2}"
                    } else {
                        "${it * 2}"
                    } + ":00"
                    val newCal = simpleDateFormat.parse(newT)
                    // A lunar date is kept as typed: read as solar, day 29 or 30 of a short month
                    // would roll into the next month.
                    val newNs: MyTimeUtils.NewNSStringBean = if (sexSun == 0) MyTimeUtils.getNewTimeByDate(newCal!!, false)
                    else MyTimeUtils.NewNSStringBean("%d年%02d月%02d日 %02d时00分".format(Locale.ROOT, mYear, mMonth, mDay, it * 2), newT)
                    // Later dialog code reads these three fields to know the chosen date, whether
                    // it is lunar, and its leap-month flag.
                    handler.dialog.newNsBean = newNs
                    handler.dialog.scIsNong = sexSun
                    handler.dialog.scIsRun = leapMonth
                    if (sexSun == 0) {
                        // The label prefix follows the same sexSun test: 公历 for solar and 农历 for
                        // lunar.
                        handler.dialog.findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${handler.dialog.newNsBean?.solarCalendarString}"
                    } else {
                        handler.dialog.findViewById<MyTextView>(R.id.mTvBirth).text = "农历 ${handler.dialog.newNsBean?.solarCalendarString}"
                    }
                    // Once a date is set, the label switches to dark text.
                    handler.dialog.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                }

            })
        }
        // The previous input is cleared before every show, including when the dialog is reused.
        handler.dialog.inputBirthDialog?.clearDate()
        handler.dialog.inputBirthDialog?.show()
    }
}
