/*
 * Opens the fragment's time picker on click. The picker is built on first use and cached in the
 * fragment's qpTime field, so later clicks reuse it. The builder wires the select, input and
 * eight-character listeners, and each one receives this object so it can reach the fragment.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

class QpTimeClickListener(public val fragment: HomeGreenHandsFragment) : ((View) -> Unit) {
    override fun invoke(it: View) {
        // A cached picker is shown as it is. Only a newly built picker is set to the current time
        // below.
        if (fragment.qpTime != null) {
            fragment.qpTime?.show()
            return
        }

        // 通过时间选择器
        fragment.qpTime = TimePickerBuilder(
            fragment.context,
            QpTimeSelectListener(this)
        )
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
            .setTimeSelectChangeListener(QpTimeChangeListener)
            .setTimeInputClickListener(QpInputBirthListener(this))
            .setTimeBaZiClickListener(TimeBaZiClickListener(this))
            .build()
        fragment.qpTime?.setDate(Calendar.getInstance())

        fragment.qpTime?.showInputLayout(true)
        fragment.qpTime?.showInputLayout(true)
        fragment.qpTime?.showEightLayout(true)

        fragment.qpTime?.setEightText("四值")
        fragment.qpTime?.show()
    }
}
