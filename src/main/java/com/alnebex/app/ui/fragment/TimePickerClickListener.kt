/*
 * Opens a date-time picker for the fragment, creating it on the first click and keeping it in
 * fragment.pvTimeBZ so that later clicks just show it again. On submit, MyTimeUtils converts the
 * chosen date together with the picker's forgetHour value, and the result's submitCalendarString
 * is passed to getHomeSZTime.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alnebex.app.util.MyTimeUtils
import java.util.Calendar

internal class TimePickerClickListener(
    private val fragment: HomeFragment
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        if (fragment.pvTimeBZ != null) {
            fragment.pvTimeBZ?.show()
        } else {
            fragment.pvTimeBZ = TimePickerBuilder(
                fragment.context,
                OnTimeSelectListener { date, _, _ ->
                    val bean =
                        MyTimeUtils.getTimeByDate(
                            date,
                            fragment.pvTimeBZ?.forgetHour()
                        )
                    fragment.getHomeSZTime(bean.submitCalendarString + "")
                })
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { _, _ -> }) //选中时间监听
                .setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener { _ -> })
                .setRangYear().build()
            // The initial selection is the current time, and it is set only when the picker is
            // first built.
            fragment.pvTimeBZ?.setDate(Calendar.getInstance())
            fragment.pvTimeBZ?.showEightLayout(false)
            fragment.pvTimeBZ?.showInputLayout(false)
            fragment.pvTimeBZ?.show()
        }
    }
}
