/*
 * Opens a date-time picker on click after hiding the keyboard. The picker is built once and stored
 * in the activity's pvTime, so later clicks just show it again. The first build sets
 * year-to-second labels, selection listeners and extra button listeners.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.coder.zzq.toolkit.Utils
import java.util.Calendar

class TimePickClickListener(val activity: InputRecordsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Utils.hideKeyboard(activity.currentFocus)
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(
            activity,
            BirthTimeClickSelectListener(this)
        ) //选中事件回调
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(BirthTimeSelectChangeListener)
            .setTimeRunSelectChangeListener(BirthTimeRunSelectChangeListener)
            .setRangYear()
            .setTimeBaZiClickListener(BaZiClickListener(this))
            .setTimeInputClickListener(InputClickListener(this))
            .build()
        // Only the first build starts at the current time; a reopened picker keeps whatever date
        // it last held.
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.showEightLayout(true)
        activity.pvTime?.showInputLayout(true)
        activity.pvTime?.show()
    }
}
