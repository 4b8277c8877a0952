/*
 * Shows the birthday date-time picker on click, building it once and caching it in host.pvTime.
 * The confirm and BaZi-button callbacks get this listener, and through its host they reach the
 * activity. The change and leap-change callbacks are shared objects.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.KeyboardUtils
import java.util.Calendar

/**
 * 生日（日期+时间）选择器点击后弹出选择（懒加载 TimePickerView）。
 */
internal class BirthdayPickerClickListener(val host: FortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(host)
        // Later clicks reuse the cached picker, which keeps the last selection.
        if (host.pvTime != null) {
            host.pvTime?.show()
            return
        }

        host.pvTime = TimePickerBuilder(
            host,
            BirthdayTimeSelectListener(this)
        )
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(BirthdayTimeChangeListener)
            .setTimeRunSelectChangeListener(BirthdayTimeRunChangeListener)
            .setTimeBaZiClickListener(BaZiDialogClickListener(this))
            .build()

        // Only the first build starts at the current time.
        host.pvTime?.setDate(Calendar.getInstance())
        host.pvTime?.show()
    }
}
