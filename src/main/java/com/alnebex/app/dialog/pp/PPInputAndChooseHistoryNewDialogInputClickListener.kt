/*
 * Opens InputBirthdayDialog so a birthday can be entered field by field, and turns the confirmed
 * fields into newNsBean on the owning dialog. The year, month, day and time buttons route back to
 * the owning dialog's pickers. Month and day refuse to open until the earlier field is set. The
 * dialog and its listener are created once and kept on the owning dialog, and every open clears
 * the previous entry before showing it. On confirmation the fields are formatted into a date
 * string, converted, and shown in mTvBirth with a solar or lunar prefix.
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
import java.util.Date

class PPInputAndChooseHistoryNewDialogInputClickListener(private val initListener: TimePickClickHandler) :
     OnTimeInputClickListener {
    override fun openInputDialog() {
        // The dialog is created only on first use, so its listener is registered once; later opens
        // reuse the same instance.
        if (initListener.dialog.inputBirthDialog == null) {
            initListener.dialog.inputBirthDialog = InputBirthdayDialog.getInstance(initListener.dialog.context)
            initListener.dialog.inputBirthDialog?.setOnInputBirthDialogClickListener(
                object : InputBirthdayDialog.OnInputBirthDialogClickListener {
                    override fun checkYear() {
                        initListener.dialog.showYearPick()
                    }

                    override fun checkMonth() {
                        // A year of 0 means none has been chosen yet. A null dialog skips this
                        // check and goes on to the month picker.
                        if (initListener.dialog.inputBirthDialog?.year == 0) {
                            ToastUtils.showShort("请先择年份")
                            return
                        }
                        try {
                            initListener.dialog.showMonthPick(initListener.dialog.inputBirthDialog?.dateType?:0)
                        } catch (e: Exception) {
                        }
                    }

                    override fun checkDay() {
                        // When the dialog is null, the defaults 1000 and 1 are passed. A month of
                        // 0 means none has been chosen, so the day picker stays closed.
                        val year = initListener.dialog.inputBirthDialog?.year ?: 1000
                        val month = initListener.dialog.inputBirthDialog?.month ?: 1
                        if (month == 0) {
                            ToastUtils.showShort("请先择月份")
                        } else {
                            initListener.dialog.showDayPick(year, month,initListener.dialog.inputBirthDialog?.dateType?:0)
                        }
                    }

                    override fun checkTime() {
                        initListener.dialog.showTimePick()
                    }

                    override fun sureCheck(
                        type: Int,
                        year: Int,
                        month: Int,
                        day: Int,
                        time: Int,
                        run: Int
                    ) {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        // Pads to two digits, so month 3 becomes "03" and day 12 stays "12". Both
                        // the parsed text and the NewNSStringBean text then use the padded form.
                        val monthS =
                            if (month < 10) "0${month}" else "${month}"
                        val dayS = if (day < 10) "0${day}" else "${day}"
                        // time is a 1-based two-hour period; convert it to the starting hour
                        val hourS = if (time * 2 - 2 < 10) "0${time * 2 - 2}" else "${time * 2 - 2}"
                        // Time 7 gives 7*2-2 = 12, so the text ends in 12:00, while time 1 gives
                        // 00:00.
                        val date: Date =
                            simpleDateFormat.parse("${year}-${monthS}-${dayS} ${hourS}:00")
                        // The result is always stored in newNsBean. A lunar date is kept as typed:
                        // read as solar, day 29 or 30 of a short month would roll into the next
                        // month.
                        val nsBeanL = if (type == 0) MyTimeUtils.getNewTimeByDate(date, false)
                        else MyTimeUtils.NewNSStringBean("${year}年${monthS}月${dayS}日 ${hourS}时00分", "${year}-${monthS}-${dayS} ${hourS}:00")
                        initListener.dialog.newNsBean = nsBeanL
                        // scIsNong takes type directly, so 0 means solar and any other value
                        // lunar; scIsRun takes run unchanged.
                        initListener.dialog.scIsNong = type
                        initListener.dialog.scIsRun = run
                        if (type == 0) {
                            initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                                .text = "公历 " + initListener.dialog.newNsBean?.solarCalendarString
                        } else {
                            initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                                .text = "农历 " + initListener.dialog.newNsBean?.solarCalendarString
                        }
                        initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                            .setTextColor(Color.parseColor("#333333"))
                    }
                })
        }
        initListener.dialog.inputBirthDialog?.clearDate()
        initListener.dialog.inputBirthDialog?.show()
    }
}
