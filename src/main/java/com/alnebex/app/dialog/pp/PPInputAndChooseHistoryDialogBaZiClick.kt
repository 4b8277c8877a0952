/*
 * Opens the eight-character birthday dialog from the time picker and handles its two callbacks.
 * Submitting four strings sends them as ygz, mgz, dgz and hgz to the view model and shows the
 * returned maytime list in the same dialog. Choosing a result parses its gl0 text as a date and
 * stores it in either nsBean or newNsBean. The other bean is cleared, the lunar and leap flags are
 * reset to 0, and the birth field shows a solar date.
 */
package com.alnebex.app.dialog.pp

import android.annotation.SuppressLint
import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

internal class PPInputAndChooseHistoryDialogBaZiClick(
    private val outer: TimePickClickHandler
) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        val dialog = outer.dialog
        // nsBirthDialog is nullable, and when getInstance gives null both guarded blocks are
        // skipped, so nothing opens.
        dialog.nsBirthDialog = EightCharBirthdayDialog.getInstance(dialog.getContext())
        if (dialog.nsBirthDialog != null) {
            dialog.nsBirthDialog!!.setOnEightDialogSureClickListener(object :
                EightCharBirthdayDialog.OnEightDialogSureClickListener {
                override fun submitEightData(
                    year: String,
                    month: String,
                    day: String,
                    hour: String
                ) {
                    val params: MutableMap<String, String> = HashMap<String, String>()
                    params["ygz"] = year
                    params["mgz"] = month
                    params["dgz"] = day
                    params["hgz"] = hour
                    // The result is delivered through nsBirthDialog?. so it is dropped if the
                    // field is null by then, and a null bean passes null to showResultList.
                    dialog.homeViewModel.getEightBirthdayNew(params) { eightBirthdayBean ->
                        dialog.nsBirthDialog?.showResultList(eightBirthdayBean?.maytime)
                    }
                }

                @SuppressLint("SimpleDateFormat")
                override fun checkEightBirthday(
                    eightBirthdayItemBean: EightBirthdayItemBean,
                    newDataButton: Boolean
                ) {
                    eightBirthdayItemBean ?: return
                    // gl0 must match yyyy-MM-dd HH:mm, for example 2000-01-31 08:30; otherwise
                    // SimpleDateFormat.parse throws ParseException.
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                        eightBirthdayItemBean.gl0
                    )
                    // newDataButton picks the target: true fills nsBean through getTimeByDate and
                    // false fills newNsBean through getNewTimeByDate, with the other nulled so
                    // that only one holds the date.
                    if (newDataButton) {
                        dialog.newNsBean = null
                        dialog.nsBean = MyTimeUtils.getTimeByDate(date, false)
                        dialog.scIsNong = 0
                        dialog.scIsRun = 0
                        dialog.findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 " + if (dialog.nsBean != null) dialog.nsBean!!.solarCalendarString else null
                    } else {
                        dialog.nsBean = null
                        dialog.newNsBean = MyTimeUtils.getNewTimeByDate(date, false)
                        dialog.scIsNong = 0
                        dialog.scIsRun = 0
                        dialog.findViewById<MyTextView>(R.id.mTvBirth).text =
                            "公历 " + if (dialog.newNsBean != null) dialog.newNsBean!!.solarCalendarString else null
                    }
                    dialog.findViewById<MyTextView>(R.id.mTvBirth)
                        .setTextColor(Color.parseColor("#333333"))
                }
            })
        }
        if (dialog.nsBirthDialog != null) {
            dialog.nsBirthDialog!!.show()
        }
    }
}
