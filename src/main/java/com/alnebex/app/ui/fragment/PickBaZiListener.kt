package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat

/**
 * Opens the eight-character dialog for the birth time; the picked date is shown as 公历 in mTvBirth.
 */
class PickBaZiListener(private val action: HomeTimePickAction) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        val fragment = action.mActivity
        fragment.isBirthdayCheck = true
        fragment.nsBirthDialog = EightCharBirthdayDialog.getInstance(fragment.mActivity)
        fragment.nsBirthDialog?.setOnEightDialogSureClickListener(object :
            EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                fragment.vm?.getEightBirthday(hashMapOf("ygz" to year, "mgz" to month, "dgz" to day, "hgz" to hour))
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean?, bol: Boolean) {
                val newTime = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean?.gl0)
                // bol keeps the getTimeByDate bean, otherwise the getNewTimeByDate bean.
                if (bol) {
                    fragment.newNsBean = null
                    fragment.nsBean = MyTimeUtils.getTimeByDate(newTime, false)
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                        "公历 ${fragment.nsBean?.solarCalendarString}"
                } else {
                    fragment.nsBean = null
                    fragment.newNsBean = MyTimeUtils.getNewTimeByDate(newTime, false)
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                        "公历 ${fragment.newNsBean?.solarCalendarString}"
                }
                fragment.scIsNong = 0
                fragment.scIsRun = 0
                fragment.requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
            }
        })
        fragment.nsBirthDialog?.show()
    }
}
