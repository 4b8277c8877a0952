/*
 * Opens a date-time picker when a view is clicked. The picker is built on the first click and
 * stored on the fragment's pvTime, so later clicks only show it again. The picker is given the
 * change, run-switch and BaZi listeners. It also gets a typed-entry hook that opens the fragment's
 * InputBirthdayDialog and sends the year, month, day and time sub-pickers back to the fragment.
 * When that dialog is confirmed, the result is written onto the fragment's newNsBean, scIsNong and
 * scIsRun and its mTvBirth label.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar

class HomeTimePickAction(internal val mActivity:HomeGreenHandsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // An existing picker is reused as it is, so the setDate call and the two layout flags at
        // the end run only on the first click.
        if (mActivity.pvTime!=null){
            mActivity.pvTime?.show()
            return
        }
        mActivity.pvTime=TimePickerBuilder(mActivity.context,
            PickTimeSelectListener(this)
        )
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            //设置时间变化监听
            .setTimeSelectChangeListener(PvTimeSelectChangeListener)
            //设置阴历阳历切换监听
            .setTimeRunSelectChangeListener(PvTimeRunSelectChangeListener)
            //设置选择时间范围
            .setRangYear()
            //八字选择
            .setTimeBaZiClickListener(PickBaZiListener(this))
            //输入法事件
            .setTimeInputClickListener(object : OnTimeInputClickListener {
                override fun openInputDialog() {
                    // The dialog and its click listener are created once and kept on the fragment.
                    // Later opens skip this block and only clear and show the dialog.
                    if (mActivity.inputBirthDialog==null){
                        mActivity.inputBirthDialog=InputBirthdayDialog.getInstance(mActivity.mActivity as Context)
                        mActivity.inputBirthDialog?.setOnInputBirthDialogClickListener(object : InputBirthdayDialog.OnInputBirthDialogClickListener {
                            override fun checkYear() {
                                mActivity.showYearPick()
                            }

                            override fun checkMonth() {
                                // A year of 0 means no year has been chosen yet, so the month
                                // picker is refused with a toast. Any exception from showMonthPick
                                // is caught and ignored.
                                if (mActivity.inputBirthDialog?.year==0){
                                    showShortMsg("请先择年份")
                                }else{
                                    try {
                                        mActivity.showMonthPick(mActivity.inputBirthDialog?.dateType?:0)
                                    }catch (e:Exception){}

                                }
                            }

                            override fun checkDay() {
                                // This is the same guard for the day picker, using month 0. The
                                // fallbacks 1000, 1 and 0 are used only if the dialog reference is
                                // null by then.
                                if (mActivity.inputBirthDialog?.month==0){
                                    showShortMsg("请先择月份")
                                }else{
                                    mActivity.showDayPick(mActivity.inputBirthDialog?.year?:1000,mActivity.inputBirthDialog?.month?:1,mActivity.inputBirthDialog?.dateType?:0)
                                }
                            }

                            override fun checkTime() {
                                mActivity.showTimePick()
                            }

                            override fun sureCheck(type: Int, year: Int, month: Int, day: Int,time:Int, run: Int) {
                                val sdf= SimpleDateFormat("yyyy-MM-dd HH:mm")
                                val yearStr=year.toString()
                                val monthStr=if (month<10) "0$month" else month.toString()
                                val dayStr=if (day<10) "0$day" else day.toString()
                                // time is a slot index that becomes an even hour, 2*(time-1), with
                                // a leading zero below 10. For example, 1 gives "00", 6 gives "10"
                                // and 12 gives "22". Month and day are padded the same way, so 3
                                // becomes "03".
                                val timeStr=if (2*(time-1)<10) "0${2*(time-1)}" else (2*(time-1)).toString()
                                val timeString = "${yearStr}-${monthStr}-${dayStr} ${timeStr}:00"
                                val newYmdStr = "${yearStr}-${monthStr}-${dayStr} ${timeStr}:00"
                                // 将字符串转可变换为 Date 类型
                                val date = sdf.parse(newYmdStr)
                                // A lunar date is kept as typed: read as solar, day 29 or 30 of a
                                // short month would roll into the next month.
                                val bean=if (type==0) MyTimeUtils.getNewTimeByDate(date, false)
                                else MyTimeUtils.NewNSStringBean("${yearStr}年${monthStr}月${dayStr}日 ${timeStr}时00分", timeString)
                                mActivity.newNsBean = bean

                                // The chosen type and run flag are stored next to newNsBean so
                                // that later code on the fragment can tell how the date was
                                // entered.
                                mActivity.scIsNong=type
                                mActivity.scIsRun=run
                                // A type of 0 labels the text 公历 and any other value labels it 农历.
                                // Both branches show the bean's solarCalendarString.
                                if (type==0){
                                    // The view!! call needs the fragment's view to exist when the
                                    // dialog is confirmed; otherwise it throws.
                                    mActivity.view!!.findViewById<MyTextView>(R.id.mTvBirth).text="公历 ${bean?.solarCalendarString}"
                                }else{
                                    mActivity.view!!.findViewById<MyTextView>(R.id.mTvBirth).text="农历 ${bean?.solarCalendarString}"
                                }
                                mActivity.view!!.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                            }

                        })
                    }
                    // clearDate is called before every show, including the very first one after
                    // creation.
                    mActivity.inputBirthDialog?.clearDate()
                    mActivity.inputBirthDialog?.show()
                }

            })
            .build()
        //设置时间选择器时间
        mActivity.pvTime?.setDate(Calendar.getInstance())
        mActivity.pvTime?.showEightLayout(true)
        mActivity.pvTime?.showInputLayout(true)
        mActivity.pvTime?.show()
    }
}
