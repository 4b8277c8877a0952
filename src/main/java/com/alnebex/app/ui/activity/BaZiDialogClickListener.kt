/*
 * Opens the eight-character birthday dialog from the picker's BaZi button and links its two
 * callbacks to the host activity. Submitted pillar strings go to homeViewModel.getEightBirthday
 * under the keys ygz, mgz, dgz and hgz. A result the user then picks becomes the solar birthday.
 * All state lives on the host, reached through the BirthdayPickerClickListener that created this
 * listener.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat

/**
 * 生日选择器内八字按钮点击：弹出八字生日对话框。
 */
internal class BaZiDialogClickListener(private val handler: BirthdayPickerClickListener) :
    OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        // The listener is attached before show(), so both callbacks are in place when the dialog
        // appears.
        handler.host.nsBirthDialog = EightCharBirthdayDialog.getInstance(handler.host)
        handler.host.nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                val hashMap = HashMap<String, String>()
                hashMap["ygz"] = year
                hashMap["mgz"] = month
                hashMap["dgz"] = day
                hashMap["hgz"] = hour
                handler.host.homeViewModel.getEightBirthday(hashMap)
            }

            override fun checkEightBirthday(ebib: EightBirthdayItemBean, isNL: Boolean) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // gl0 must match yyyy-MM-dd HH:mm, for example 1990-05-12 08:30, or parse throws.
                // false fills the flag that the picker path takes from forgetHour().
                handler.host.nsBean = MyTimeUtils.getTimeByDate(sdf.parse(ebib.gl0)!!, false)
                handler.host.findViewById<MyTextView>(R.id.mTvBirthday)
                    .text = "公历 " + (handler.host.nsBean?.solarCalendarString)
                // The result is always shown as solar, so the lunar and leap flags both go back to
                // 0.
                handler.host.scIsNong = 0
                handler.host.scIsRun = 0
            }
        })
        handler.host.nsBirthDialog?.show()
    }
}
