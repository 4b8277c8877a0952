/*
 * Handles taps on the birthday field by hiding the keyboard and showing the activity's time
 * picker, which is built once and kept in activity.pvTime.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.KeyboardUtils
import java.util.Calendar

class BirthdayClickListener(val activity: NewFortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // Later taps reuse the kept picker, so its last position and calendar mode stay as they
        // were.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(activity, BirthdaySelectListener(this)).setSubmitColor(Color.parseColor("#181A26")).setLabel(
            "年",
            "月",
            "日",
            "时",
            "分",
            "秒"
        ).setTimeSelectChangeListener(
            BirthdayChangeListener
        ).setTimeRunSelectChangeListener(BirthdayRunChangeListener).setTimeBaZiClickListener(NewFortuneReportBaZiClickListener(this)).build()
        // The picker starts on the current time only when it is first built.
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.show()
    }
}
