/*
 * Opens EightCharBirthdayDialog and writes the chosen birthday back into the owning dialog,
 * reached through TimePickClickHandler.dialog. The dialog is fetched from getInstance and given a
 * new listener on every open. When the user submits four strings, they go to
 * homeViewModel.getEightBirthdayNew, and the returned maytime list is shown in the same dialog.
 * Choosing a result parses its text, fills either nsBean or newNsBean and clears the other, resets
 * scIsNong and scIsRun to 0, and updates the mTvBirth label.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Date

class PPInputAndChooseHistoryNewDialogBaZiClickListener(private val initListener: TimePickClickHandler) :
     OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        initListener.dialog.nsBirthDialog = EightCharBirthdayDialog.getInstance(initListener.dialog.context)
        initListener.dialog.nsBirthDialog?.setOnEightDialogSureClickListener(object :
            EightCharBirthdayDialog.OnEightDialogSureClickListener {
            override fun checkEightBirthday(bean: EightBirthdayItemBean, b: Boolean) {
                bean ?: return
                // gl0 must match yyyy-MM-dd HH:mm, otherwise parse throws ParseException and none
                // of the fields or the label change.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date: Date = simpleDateFormat.parse(bean.gl0)

                // b picks the target: true converts through getTimeByDate into nsBean, and false
                // converts through getNewTimeByDate into newNsBean. Each branch nulls the other
                // field so that only one birthday is held at a time.
                if (b) {
                    initListener.dialog.newNsBean = null
                    val nsBeanL = MyTimeUtils.getTimeByDate(date, false)
                    initListener.dialog.nsBean = nsBeanL
                    initListener.dialog.scIsNong = 0
                    initListener.dialog.scIsRun = 0
                    initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                        .text = "公历 " + initListener.dialog.nsBean?.solarCalendarString
                } else {
                    initListener.dialog.nsBean = null
                    val nsBeanL = MyTimeUtils.getNewTimeByDate(date, false)
                    initListener.dialog.newNsBean = nsBeanL
                    initListener.dialog.scIsNong = 0
                    initListener.dialog.scIsRun = 0
                    initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                        .text = "公历 " + initListener.dialog.newNsBean?.solarCalendarString
                }
                initListener.dialog.findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#333333"))
            }

            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                val data2 = HashMap<String, String>()
                data2["ygz"] = year
                data2["mgz"] = month
                data2["dgz"] = day
                data2["hgz"] = hour
                // The callback may receive null, in which case showResultList is passed null.
                initListener.dialog.homeViewModel.getEightBirthdayNew(data2) {
                    initListener.dialog.nsBirthDialog?.showResultList(it?.maytime)
                }
            }
        })
        initListener.dialog.nsBirthDialog?.show()
    }
}
