/*
 * Wires the manual birthday entry dialog to the activity. The dialog and its listener are created
 * only on the first open; every open then calls clearDate and show. The year, month, day and time
 * callbacks forward to the activity's pickers, refusing to go on until the earlier field is
 * chosen. sureCheck turns the entered fields into a "yyyy-MM-dd HH:mm" string, stores newNsBean,
 * copies type and run into scIsNong and scIsRun, and updates mTvHwBirth.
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

class InputClickListener(private val timeClick: BirthTimeClick) : OnTimeInputClickListener {

    override fun openInputDialog() {
        // The listener is attached only here, so later opens reuse the first instance and its
        // listener.
        if(timeClick.activity.inputBirthDialog==null){
            timeClick.activity.inputBirthDialog = InputBirthdayDialog.getInstance(timeClick.activity)
            timeClick.activity.inputBirthDialog?.setOnInputBirthDialogClickListener(object :InputBirthdayDialog.OnInputBirthDialogClickListener{
                override fun checkYear() {
                    timeClick.activity.showYearPick()
                }

                override fun checkMonth() {
                    // A year of 0 means no year has been chosen yet, so a toast is shown and the
                    // month picker stays closed.
                    if (timeClick.activity.inputBirthDialog?.year == 0){
                        showShortMsg("请先择年份")
                        return
                    }
                    try {
                        // If the dialog is gone, dateType falls back to 0. Any exception from
                        // showMonthPick is swallowed.
                        timeClick.activity.showMonthPick(timeClick.activity.inputBirthDialog?.dateType?:0)
                    }catch (e:Exception){
                    }
                }
                override fun checkDay() {
                    // If the dialog is null, the defaults 1000 and 1 are used. A month of 0 stops
                    // the flow before the day picker opens.
                    val checkYear = timeClick.activity.inputBirthDialog?.year?:1000
                    val checkMonth = timeClick.activity.inputBirthDialog?.month?:1
                    if (checkMonth == 0){
                        showShortMsg("请先择月份")
                        return
                    }
                    timeClick.activity.showDayPick(year = checkYear,month = checkMonth,timeClick.activity.inputBirthDialog?.dateType?:0)
                }

                override fun checkTime() {
                    timeClick.activity.showTimePick()
                }

                override fun sureCheck(type: Int, year: Int, month: Int, day: Int,time:Int,run:Int) {
                    val mSdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val yearStr = year.toString()
                    val monthStr = if(month<10)"0$month" else month.toString()
                    val dayStr = if(day<10)"0$day" else day.toString()
                    // time is a one-based slot that is turned into an even hour. For example, year
                    // 1990, month 3, day 7 and time 4 give (4-1)*2 = 6, which becomes "1990-03-07
                    // 06:00". Time 1 gives hour "00".
                    val hStr = (time-1)*2
                    val hourStr = if(hStr<10)"0$hStr" else hStr.toString()
                    val timeStr = "$yearStr-$monthStr-$dayStr ${hourStr}:00"
                    val date = mSdf.parse("$yearStr-$monthStr-$dayStr ${hourStr}:00")
                    // A lunar date is kept as typed: read as solar, day 29 or 30 of a short month
                    // would roll into the next month.
                    timeClick.activity.newNsBean = if (type == 0) MyTimeUtils.getNewTimeByDate(date,false)
                    else MyTimeUtils.NewNSStringBean("${yearStr}年${monthStr}月${dayStr}日 ${hourStr}时00分", timeStr)
                    // scIsNong and scIsRun take the dialog's type and run values unchanged.
                    timeClick.activity.scIsNong = type
                    timeClick.activity.scIsRun = run
                    // Only the prefix depends on type. Both branches display newNsBean's
                    // solarCalendarString.
                    if( type==0){
                        timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setText("公历 ${timeClick.activity.newNsBean?.solarCalendarString?:null}")
                    }else{
                        timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setText("农历 ${timeClick.activity.newNsBean?.solarCalendarString?:null}")
                    }
                    timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(Color.parseColor("#333333"))
                }

            })
        }
        // clearDate is called on every open, including the first, before the dialog is shown.
        timeClick.activity.inputBirthDialog?.clearDate()
        timeClick.activity.inputBirthDialog?.show()
    }
}
