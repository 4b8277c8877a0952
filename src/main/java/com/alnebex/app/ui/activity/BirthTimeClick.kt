package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

/**
 * 出生时间：打开时间选择器。选择器只建一次，存在 pvTime 里，之后只再显示。
 */
class BirthTimeClick(val activity: InputRecordsActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (activity.pvTime != null) {
            activity.pvTime?.show()
            return
        }
        activity.pvTime = TimePickerBuilder(activity, BirthTimeClickSelectListener(this))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener { _, _ -> }
            .setTimeRunSelectChangeListener(BirthdayRunChangeListener)
            .setRangYear()
            .setTimeBaZiClickListener(BaZiClickListener(this))
            .setTimeInputClickListener(InputClickListener(this))
            .build()
        activity.pvTime?.apply {
            setDate(Calendar.getInstance())
            showEightLayout(true)
            showInputLayout(false)
            show()
        }
    }
}
