/*
 * Handles the picker's eight-character button by opening a birthday dialog. The dialog's callbacks
 * either send the four chosen values to the fragment's view model or write a picked solar date
 * back into the fragment. The dialog is kept in the fragment's qpBirthDialog field, and the chosen
 * date goes into qpBean and the mTvQPTime text view.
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

class TimeBaZiClickListener(private val parent: QpTimeClickListener) : OnTimeBaZiClickListener {

    override fun openBaZiDialog() {
        parent.fragment.isBirthdayCheck = false
        parent.fragment.qpBirthDialog = EightCharBirthdayDialog.getInstance(parent.fragment.mActivity)
        parent.fragment.qpBirthDialog?.setOnEightDialogSureClickListener(object :
            EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(
                year: String, month: String, day: String, hour: String
            ) {
                // The four values go under the keys ygz, mgz, dgz and hgz for getEightBirthday. If
                // the view model is null, the call is skipped.
                val map: MutableMap<String, String> = HashMap()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                parent.fragment.vm?.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
                // Expects gl0 in "yyyy-MM-dd HH:mm" form. A null gl0 returns without changing
                // anything, and a string in another form makes parse throw.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean?.gl0 ?: return)
                val newTimeByDate = MyTimeUtils.getNewTimeByDate(date, false)
                // Only the solar and submit strings are filled in. The first argument is empty and
                // the two middle ones are null.
                parent.fragment.qpBean = MyTimeUtils.NSStringBean(
                    "",
                    newTimeByDate.solarCalendarString.toString(),
                    null,
                    null,
                    newTimeByDate.submitCalendarString.toString()
                )
                parent.fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text =
                    "公历 ${parent.fragment.qpBean?.solarCalendarString}"
                // The chosen date is shown as solar, with qpIsNong and scIsRun reset to 0 and the
                // text recoloured.
                parent.fragment.qpIsNong = 0
                parent.fragment.scIsRun = 0
                parent.fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime)
                    .setTextColor(Color.parseColor("#333333"))
            }
        })
        parent.fragment.qpBirthDialog?.show()

    }
}
