/*
 * Click handler that hides the keyboard and shows the activity's time picker. The picker is built
 * once, with TimeSelectListener, the two do-nothing change listeners and TimeBaZiClickListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.KeyboardUtils
import java.util.Calendar

internal class TimePickerClickAction(val activity: NewYunShiReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // The built picker is kept in pvTime and reused, so later clicks show its last position.
        if (activity.pvTime != null) {
            activity.pvTime?.show()
        } else {
            activity.pvTime = TimePickerBuilder(activity, TimeSelectListener(this))
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(TimeChangeListener)
                .setTimeRunSelectChangeListener(TimeRunChangeListener)
                .setTimeBaZiClickListener(TimeBaZiClickListener(this))
                .build()
            // Only a newly built picker is set to the current time.
            activity.pvTime?.setDate(Calendar.getInstance())
            activity.pvTime?.show()
        }
    }
}
