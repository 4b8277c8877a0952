/*
 * Connects the birth picker's eight-character button to a dialog. The four strings the dialog
 * submits go to the fragment's view model as a lookup request. When the user picks one of the
 * returned items, its gl0 text is parsed as a date and stored in nsBean or newNsBean, depending on
 * the flag, and the birth label is updated. isBirthdayCheck is set as soon as the dialog opens.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class BaZiClickListener(private val click: BirthPickerClick) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        click.fragment.isBirthdayCheck = true
        click.fragment.nsBirthDialog =
            EightCharBirthdayDialog.getInstance(click.fragment.mActivity)
        // The listener is set on whatever instance getInstance returns, each time the button is
        // used.
        click.fragment.nsBirthDialog?.setOnEightDialogSureClickListener(object :
            EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                val map = HashMap<String, String>()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                click.fragment.vm?.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // A null gl0 returns early and changes nothing. Otherwise the text must match
                // yyyy-MM-dd HH:mm, for example 1990-05-01 08:30, or parse throws.
                val newTime = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean?.gl0 ?: return)
                // bol chooses which bean receives the result. The other bean is set to null, so
                // only one of them holds a value afterwards.
                if (bol) {
                    click.fragment.newNsBean = null
                    val nsBean = MyTimeUtils.getTimeByDate(newTime, false)
                    click.fragment.nsBean = nsBean
                    // Results from this dialog are always recorded with both the lunar and run
                    // flags at 0.
                    click.fragment.scIsNong = 0
                    click.fragment.scIsRun = 0
                    click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                        "公历 ${click.fragment.nsBean?.solarCalendarString}"
                } else {
                    click.fragment.nsBean = null
                    val nsBean = MyTimeUtils.getNewTimeByDate(newTime, false)
                    click.fragment.newNsBean = nsBean
                    click.fragment.scIsNong = 0
                    click.fragment.scIsRun = 0
                    click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                        "公历 ${click.fragment.newNsBean?.solarCalendarString}"
                }
                // The text colour is set on both paths, after the label text.
                click.fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#333333"))
            }
        })
        click.fragment.nsBirthDialog?.show()
    }
}
