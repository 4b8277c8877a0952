/*
 * Opens the manual birthday input dialog from the birth picker. The dialog and its listener are
 * created once and cached in the fragment. The year, month, day and time buttons hand off to the
 * fragment's pickers, and the month and day buttons are guarded until the earlier field has a
 * value. On confirmation the fields are zero-padded into a yyyy-MM-dd HH:00 string and stored as
 * newNsBean, and the type and run values go into the fragment's flags.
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

class InputClickListener(private val click: BirthPickerClick) : OnTimeInputClickListener {
    override fun openInputDialog() {
        // The dialog is built only when none is cached, so the listener is attached once and later
        // opens reuse both.
        if (click.fragment.inputBirthDialog == null) {
            click.fragment.inputBirthDialog =
                InputBirthdayDialog.getInstance(click.fragment.mActivity)
            click.fragment.inputBirthDialog?.setOnInputBirthDialogClickListener(object :
                InputBirthdayDialog.OnInputBirthDialogClickListener {
                override fun checkYear() {
                    click.fragment.showYearPick()
                }

                override fun checkMonth() {
                    // A null dialog falls back to 1000, so the month picker still opens. A year of
                    // 0 means no year has been chosen, which shows a prompt instead. Any exception
                    // from showMonthPick is swallowed silently.
                    if ((click.fragment.inputBirthDialog?.year ?: 1000) != 0) {
                        try {
                            click.fragment.showMonthPick(click.fragment.inputBirthDialog?.dateType ?: 0)
                        } catch (_: Exception) {
                        }
                    } else {
                        showShortMsg("请先择年份")
                    }
                }

                override fun checkDay() {
                    // Only the month is checked here. A null dialog falls back to year 1000 and
                    // month 1, so the day picker opens with those values.
                    val year = click.fragment.inputBirthDialog?.year ?: 1000
                    val month = click.fragment.inputBirthDialog?.month ?: 1
                    if (month == 0) {
                        showShortMsg("请先择月份")
                    } else {
                        click.fragment.showDayPick(year, month, click.fragment.inputBirthDialog?.dateType ?: 0)
                    }
                }

                override fun checkTime() {
                    click.fragment.showTimePick()
                }

                override fun sureCheck(
                    type: Int,
                    year: Int,
                    month: Int,
                    day: Int,
                    time: Int,
                    run: Int
                ) {
                    val yearStr = "$year"
                    // Zero-padding keeps the string in the pattern's shape, for example month 3
                    // becomes 03 and day 7 becomes 07.
                    val monthStr = if (month < 10) {
                        "0$month"
                    } else {
                        "$month"
                    }
                    val dayStr = if (day < 10) {
                        "0$day"
                    } else {
                        "$day"
                    }
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    // time is a 1-based two-hour period index; convert it to its starting hour
                    val hour = ((time - 1) * 2)
                    // For example, time 5 gives hour 8, written as 08, and time 1 gives 00.
                    val hourStr = if (hour < 10) {
                        "0$hour"
                    } else {
                        "$hour"
                    }
                    // dateStr and the parsed text are identical, for example 1990-03-07 08:00.
                    val dateStr = "$yearStr-$monthStr-$dayStr $hourStr:00"
                    val date = format.parse("$yearStr-$monthStr-$dayStr $hourStr:00")
                    // Input-dialog results go to newNsBean only; nsBean is left as it was. A lunar
                    // date is kept as typed: read as solar, day 29 or 30 of a short month would
                    // roll into the next month.
                    val nsBean = if (type == 0) MyTimeUtils.getNewTimeByDate(date, false)
                    else MyTimeUtils.NewNSStringBean("${yearStr}年${monthStr}月${dayStr}日 ${hourStr}时00分", dateStr)
                    click.fragment.newNsBean = nsBean
                    // type is stored directly as scIsNong, where 0 means solar, as in the other
                    // listeners; run is copied unchanged into scIsRun.
                    click.fragment.scIsNong = type
                    click.fragment.scIsRun = run
                    // The two branches differ only in the label prefix; both read
                    // solarCalendarString from newNsBean.
                    if (type == 0) {
                        click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 ${click.fragment.newNsBean?.solarCalendarString}"
                    } else {
                        click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                            "农历 ${click.fragment.newNsBean?.solarCalendarString}"
                    }
                    click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                        .setTextColor(Color.parseColor("#333333"))
                }
            })
        }
        // clearDate is called before every show, including the first one, after the dialog has
        // been created.
        click.fragment.inputBirthDialog?.clearDate()
        click.fragment.inputBirthDialog?.show()
    }
}
