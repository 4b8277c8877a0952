/*
 * Opens the home fragment's date picker on click, building it on first use and keeping it in
 * fragment.qpTime so that later clicks only show it again. The picker has two extra entry points.
 * One is a manual input dialog whose confirmed year, month, day and time slot become a date
 * string. The other is an eight-character dialog whose four strings go to the view model, and
 * whose chosen result is parsed back into a date. Both paths end by writing fragment.qpBean,
 * fragment.qpIsNong and the mTvQPTime label. Picks made on the wheels themselves go to
 * QpTimeInitSelectListener and QpTimeChangeListener.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar

internal class QpTimeClickHandler(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The early return keeps the picker built only once, so a reshown picker keeps its last
        // date, because setDate below runs only on the first build.
        if (fragment.qpTime != null) {
            fragment.qpTime?.show()
            return
        }
        // The init-select listener is given this handler so that it can reach the same fragment.
        fragment.qpTime = TimePickerBuilder(fragment.context, QpTimeInitSelectListener(this@QpTimeClickHandler))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(QpTimeChangeListener)
            .setTimeInputClickListener(object : OnTimeInputClickListener {
                override fun openInputDialog() {
                    // The input dialog and its listener are set up only once. If getInstance
                    // returns null, the field stays null and the checks below skip clearing and
                    // showing the dialog.
                    if (fragment.inputBirthDialog == null) {
                        fragment.inputBirthDialog = InputBirthdayDialog.getInstance(fragment.mActivity)
                        if (fragment.inputBirthDialog != null) {
                            fragment.inputBirthDialog!!.setOnInputBirthDialogClickListener(object :
                                InputBirthdayDialog.OnInputBirthDialogClickListener {
                                override fun checkYear() {
                                    fragment.showYearPick()
                                }

                                override fun checkMonth() {
                                    // Year 0 means no year has been chosen yet, so picking a month
                                    // is refused with a toast until a year is set.
                                    if (fragment.inputBirthDialog != null && fragment.inputBirthDialog!!.year == 0) {
                                        showShortMsg("请先择年份")
                                        return
                                    }
                                    val dateType =
                                        if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.dateType else 0
                                    try {
                                        fragment.showMonthPick(dateType)
                                    } catch (e: Exception) {

                                    }

                                }

                                override fun checkDay() {
                                    val year =
                                        if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.year else 1000
                                    val month =
                                        if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.month else 1
                                    // Month 0 means no month has been chosen, so picking a day is
                                    // refused until a month is set.
                                    if (month == 0) {
                                        showShortMsg("请先择月份")
                                        return
                                    }
                                    val dateType =
                                        if (fragment.inputBirthDialog == null) 0 else fragment.inputBirthDialog!!.dateType
                                    fragment.showDayPick(year, month, dateType)
                                }

                                override fun checkTime() {
                                    fragment.showTimePick()
                                }

                                override fun sureCheck(
                                    type: Int,
                                    year: Int,
                                    month: Int,
                                    day: Int,
                                    time: Int,
                                    run: Int
                                ) {
                                    // Builds a string that matches the formatter's pattern: month
                                    // and day are zero-padded to two digits, and the time slot
                                    // becomes an even hour, (time - 1) * 2. Slot 1 gives 00 and
                                    // slot 5 gives 08, so year 1990, month 3, day 7, slot 5 yields
                                    // "1990-03-07 08:00".
                                    val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    var s_month = month.toString()
                                    var s_day = day.toString()
                                    if (month < 10) s_month = "0" + s_month
                                    if (day < 10) s_day = "0$s_day"
                                    var s_time = ((time - 1) * 2).toString()
                                    if ((time - 1) * 2 < 10) s_time = "0$s_time"
                                    val mStartTime =
                                        year.toString() + "-" + s_month + "-" + s_day + " " + s_time + ":00"
                                    val date = mSimpleDateFormat.parse(mStartTime)

                                    val newTimeByDate = MyTimeUtils.getNewTimeByDate(date, false)
                                    // type is kept as qpIsNong, where 0 picks the first label
                                    // prefix and any other value picks the second. The text after
                                    // the prefix is solarCalendarString in both cases.
                                    fragment.qpIsNong = type

                                    if (type == 0) {
                                        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text =
                                            "公历 " + newTimeByDate.solarCalendarString
                                    } else {
                                        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text =
                                            "农历 " + newTimeByDate.solarCalendarString
                                    }
                                    fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime)
                                        .setTextColor(Color.parseColor("#333333"))

                                    // qpBean holds the raw input string first, followed by the
                                    // display string and the submit string from MyTimeUtils.
                                    fragment.qpBean = MyTimeUtils.NSStringBean(
                                        mStartTime,
                                        newTimeByDate.solarCalendarString.toString(),
                                        null,
                                        null,
                                        newTimeByDate.submitCalendarString.toString()
                                    )
                                }

                            })
                        }
                    }
                    // Each opening clears the earlier input, so the reused dialog always starts
                    // blank.
                    if (fragment.inputBirthDialog != null)
                        fragment.inputBirthDialog!!.clearDate()
                    if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.show()
                }

            })
            .setTimeBaZiClickListener(object : OnTimeBaZiClickListener {
                override fun openBaZiDialog() {
                    // isBirthdayCheck is cleared before the eight-character dialog is opened from
                    // this picker.
                    fragment.isBirthdayCheck = false
                    // Unlike the input dialog, this one is fetched and given a new listener on
                    // every opening.
                    fragment.qpBirthDialog = EightCharBirthdayDialog.getInstance(fragment.mActivity)
                    if (fragment.qpBirthDialog != null)
                        fragment.qpBirthDialog!!.setOnEightDialogSureClickListener(object :
                            EightCharBirthdayDialog.OnEightDialogSureClickListener {
                            override fun submitEightData(
                                year: String,
                                month: String,
                                day: String,
                                hour: String
                            ) {
                                // The dialog's four strings go to the view model under the keys
                                // ygz, mgz, dgz and hgz.
                                val hashMap = HashMap<String, String>()
                                hashMap["ygz"] = year
                                hashMap["mgz"] = month
                                hashMap["dgz"] = day
                                hashMap["hgz"] = hour
                                fragment.vm?.getEightBirthday(hashMap)
                            }

                            override fun checkEightBirthday(
                                bean: EightBirthdayItemBean,
                                bol: Boolean
                            ) {
                                bean ?: return
                                val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                // Returns with nothing changed when gl0 is null; otherwise gl0 is
                                // read with the same yyyy-MM-dd HH:mm pattern used by the input
                                // path.
                                val date = mSimpleDateFormat.parse(bean?.gl0 ?: return)
                                val newTimeByDate = MyTimeUtils.getNewTimeByDate(date, false)
                                // The first field is left empty here, while the input path stores
                                // its raw date string there.
                                fragment.qpBean = MyTimeUtils.NSStringBean(
                                    "",
                                    newTimeByDate.solarCalendarString.toString(),
                                    null,
                                    null,
                                    newTimeByDate.submitCalendarString.toString()
                                )
                                fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text =
                                    "公历 " + fragment.qpBean?.solarCalendarString
                                // This path always uses the first label prefix, so qpIsNong and
                                // scIsRun are reset to 0 to match it.
                                fragment.qpIsNong = 0
                                fragment.scIsRun = 0
                                fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime)
                                    .setTextColor(Color.parseColor("#333333"))
                            }
                        })
                    if (fragment.qpBirthDialog != null) fragment.qpBirthDialog!!.show()
                }

            })
            .build()
        // Runs only on the first build, so the picker first opens at the current date and time.
        fragment.qpTime?.setDate(Calendar.getInstance())
        fragment.qpTime?.showInputLayout(true)
        fragment.qpTime?.showInputLayout(true)
        // Turns on the input and eight-character layouts before the picker is first shown, giving
        // access to the two dialogs set up above.
        fragment.qpTime?.showEightLayout(true)
        fragment.qpTime?.setEightText("四值")
        fragment.qpTime?.show()
    }
}
