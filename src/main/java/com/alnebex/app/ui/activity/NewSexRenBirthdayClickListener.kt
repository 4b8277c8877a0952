/*
 * On a view click, shows the activity's time picker and builds it only on first use. The built
 * picker reports selections to NewSexRenBirthdayTimeSelectListener and ignores time and run change
 * callbacks. It opens the birth dialog through NewSexRenBaZiClickListener and starts at the
 * current time.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

/**
 * 时间选择
 */
class NewSexRenBirthdayClickListener(val activity: NewSexRenPlateActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Later clicks reuse the existing picker, so the setDate to the current time runs only
        // once.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(activity, NewSexRenBirthdayTimeSelectListener(this))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(EmptyTimeSelectChangeListener)
            .setTimeRunSelectChangeListener(EmptyTimeRunSelectChangeListener)
            .setTimeBaZiClickListener(NewSexRenBaZiClickListener(this))
            .build()
        activity.pvTime?.setDate(Calendar.getInstance())
        activity.pvTime?.show()
    }
}
