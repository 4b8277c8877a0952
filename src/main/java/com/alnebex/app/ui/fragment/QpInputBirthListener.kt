/*
 * Handles the picker's request for typed birth-date entry. It creates the fragment's
 * InputBirthdayDialog once and registers a listener that passes year, month, day and time
 * selection to the fragment. On confirm, the entered values are formatted into a "yyyy-MM-dd
 * HH:00" string and a bean is derived from it. The result is written onto the fragment's qpIsNong,
 * qpBean and mTvQPTime label. All state is read and written through mActivity.fragment.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat

class QpInputBirthListener(private val mActivity: QpTimeClickListener) : OnTimeInputClickListener {
    override fun openInputDialog() {
        // The listener is attached only when the dialog is created here. If the fragment already
        // holds a dialog, it keeps whatever listener it was given before.
        if (mActivity.fragment.inputBirthDialog ==null){
            mActivity.fragment.inputBirthDialog = InputBirthdayDialog.getInstance(mActivity.fragment.mActivity as Context)
            mActivity.fragment.inputBirthDialog?.setOnInputBirthDialogClickListener(object : InputBirthdayDialog.OnInputBirthDialogClickListener {
                override fun checkYear() {
                    mActivity.fragment.showYearPick()
                }

                override fun checkMonth() {
                    // A year of 0 or a month of 0 means that part is not chosen yet, so the next
                    // picker is refused with a toast.
                    if (mActivity.fragment.inputBirthDialog?.year==0){
                        showShortMsg("请先择年份")
                    }else{
                        try {
                            mActivity.fragment.showMonthPick(mActivity.fragment.inputBirthDialog?.dateType?:0)
                        }catch (e:Exception){}

                    }
                }

                override fun checkDay() {
                    if (mActivity.fragment.inputBirthDialog?.month==0){
                        showShortMsg("请先择月份")
                    }else{
                        mActivity.fragment.showDayPick(mActivity.fragment.inputBirthDialog?.year?:1000,mActivity.fragment.inputBirthDialog?.month?:1,mActivity.fragment.inputBirthDialog?.dateType?:0)
                    }
                }

                override fun checkTime() {
                    mActivity.fragment.showTimePick()
                }

                override fun sureCheck(type:Int,year: Int, month: Int, day: Int,time:Int, run: Int) {
                    val sdf= SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val yearStr=year.toString()
                    val monthStr=if (month<10) "0$month" else month.toString()
                    val dayStr=if (day<10) "0$day" else day.toString()
                    // The hour is 2*(time-1), zero-padded, so time 3 gives "04" and time 7 gives
                    // "12".
                    val timeStr=if (2*(time-1)<10) "0${2*(time-1)}" else (2*(time-1)).toString()
                    val timeString = "${yearStr}-${monthStr}-${dayStr} ${timeStr}:00"
                    val newYmdStr = "${yearStr}-${monthStr}-${dayStr} ${timeStr}:00"
                    // 将字符串转可变换为 Date 类型
                    val date = sdf.parse(newYmdStr)
                    // The bean is always derived from the parsed date. type only picks the 公历 or
                    // 农历 prefix and the stored qpIsNong.
                    val bean=MyTimeUtils.getNewTimeByDate(date,false)

                    mActivity.fragment.qpIsNong=type
                    if (type==0){
                        mActivity.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).text="公历 ${bean?.solarCalendarString}"
                    }else{
                        mActivity.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).text="农历 ${bean?.solarCalendarString}"
                    }
                    mActivity.fragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).setTextColor(Color.parseColor("#333333"))
                    // qpBean keeps the raw formatted string together with the bean's solar and
                    // submit strings, passing null for its two middle arguments.
                    mActivity.fragment.qpBean= MyTimeUtils.NSStringBean(timeString,"${bean?.solarCalendarString}",null,null,"${bean?.submitCalendarString}")
                }

            })
        }
        // The dialog is cleared before every show, whether it was just created or reused.
        mActivity.fragment.inputBirthDialog?.clearDate()
        mActivity.fragment.inputBirthDialog?.show()
    }
}
