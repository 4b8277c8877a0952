/*
 * Lets the user pick a future date and time in 24-hour form and returns it to the caller. The
 * confirm tap builds a Calendar from both pickers and rejects moments already past with a toast.
 * Otherwise it sets the formatted string as the result and closes.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView
import java.util.Calendar

/**
 * story：聊天里预约沟通时间。选好日期和时间后以 resultCode 100 把 "yyyy-MM-dd HH:mm" 放在 "data" 里返回，
 * 聊天页把它作为预约消息发出。
 */
class OrderTimeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_order_time

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("预约沟通时间")
        val timePicker = findViewById<TimePicker>(R.id.mTimePicker)
        timePicker.setIs24HourView(true)
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            val datePicker = findViewById<DatePicker>(R.id.mDatePicker)
            val time = Calendar.getInstance().apply {
                set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.currentHour, timePicker.currentMinute, 0)
            }
            // Picking the current minute is usually rejected, because seconds are set to zero and
            // that moment has already passed.
            if (time.timeInMillis < System.currentTimeMillis()) {
                ToastUtils.showShort("请选择以后的时间")
                return@singleClickListener
            }
            // DatePicker months start at 0, so one is added. For example, March gives 03.
            val str = String.format(
                "%04d-%02d-%02d %02d:%02d", datePicker.year, datePicker.month + 1,
                datePicker.dayOfMonth, timePicker.currentHour, timePicker.currentMinute
            )
            setResult(100, Intent().putExtra("data", str))
            finish()
        }
    }
}
