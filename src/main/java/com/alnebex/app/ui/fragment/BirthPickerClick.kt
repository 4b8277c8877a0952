/*
 * Shows the birth date-time picker. It builds the picker only on the first click and caches it in
 * pvTime, so later clicks just show it again and keep the last position. The picker is wired to
 * listeners for confirmation, the eight-character dialog and manual input, all of which write back
 * to the same fragment.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

class BirthPickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.pvTime != null) {
            fragment.pvTime?.show()
            return
        }
        fragment.pvTime = TimePickerBuilder(fragment.context, BirthTimeSelectListener(this))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(BirthTimeChangeListener)
            .setTimeRunSelectChangeListener(BirthRunChangeListener)
            .setRangYear()
            .setTimeBaZiClickListener(BaZiClickListener(this))
            .setTimeInputClickListener(InputClickListener(this))
            .build()
        // The initial date is the current time, and it is set only when the picker is first built.
        fragment.pvTime?.setDate(Calendar.getInstance())
        fragment.pvTime?.showEightLayout(true)
        fragment.pvTime?.showInputLayout(true)
        fragment.pvTime?.show()
    }
}
