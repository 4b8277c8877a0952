/*
 * Opens the fragment's time picker on a click, building it on the first click and reusing it
 * afterwards. The builder wires in the select, BaZi and input listeners, and each of them holds
 * this object to reach the fragment.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

internal class PvTimeClickListener(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Once pvTime exists this returns early, so setDate is not called again and the picker is
        // not set back to the current time here.
        if (fragment.pvTime?.let { true } == true) {
            fragment.pvTime?.show()
            return
        }
        fragment.pvTime = TimePickerBuilder(fragment.context, PvTimeSelectListener(this))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(PvTimeSelectChangeListener)
            .setTimeRunSelectChangeListener(PvTimeRunSelectChangeListener)
            .setRangYear()
            .setTimeBaZiClickListener(PvTimeBaZiClickListener(this))
            .setTimeInputClickListener(PvTimeInputClickListener(this))
            .build()
        fragment.pvTime?.setDate(Calendar.getInstance())
        fragment.pvTime?.showEightLayout(true)
        fragment.pvTime?.showInputLayout(true)
        fragment.pvTime?.show()
    }
}
