/*
 * Shows the activity's time picker. It builds the picker on first use and caches it in
 * activity.pvTime, so later clicks show the same instance again. The picker's callbacks receive
 * this listener, and they reach the activity through it.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

class PvTimeClickListener(
    val activity: IndependenceYunShiActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A cached picker is shown as it is, so it keeps its last date and layout. Only the first
        // build sets the date to now.
        if (activity.pvTime != null) {
            activity.pvTime?.apply {
                show()
            }
            return
        }

        activity.pvTime =
            TimePickerBuilder(activity, TimeSelectCallback(this))
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel(
                    "年",
                    "月",
                    "日",
                    "时",
                    "分",
                    "秒"
                )
                .setTimeSelectChangeListener(TimeSelectChangeCallback)
                .setTimeRunSelectChangeListener(TimeRunSelectChangeCallback)
                .setRangYear()
                .setTimeBaZiClickListener(TimeBaZiClickCallback(this))
                .setTimeInputClickListener(TimeInputClickListener(this))
                .build()
        activity.pvTime?.apply {
            setDate(Calendar.getInstance())
            // On first display the picker opens with the eight layout visible and the input layout
            // hidden.
            showEightLayout(true)
            showInputLayout(false)
            show()
        }
    }
}
