/*
 * Opens the eight-character birthday dialog and connects its two callbacks to the activity.
 * submitEightData packs the four strings under the keys ygz, mgz, dgz and hgz and hands the map to
 * vm.getEightBirthday. checkEightBirthday parses the bean's gl0 text and stores the result in
 * either nsBean or newNsBean, clearing the other. It then sets scIsNong and scIsRun to 0 and shows
 * the solar text in mTvHwBirth.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class BaZiClickListener (private val timeClick: BirthTimeClick): OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        // The listener is registered again on every open, on whatever instance getInstance
        // returns.
        timeClick.activity.nsBirthDialog = (EightCharBirthdayDialog.getInstance(timeClick.activity))
        timeClick.activity.nsBirthDialog?.setOnEightDialogSureClickListener(object :EightCharBirthdayDialog.OnEightDialogSureClickListener{
            override fun submitEightData(year: String, month: String, day: String, hour: String) {
                val map: HashMap<String, String> = HashMap()
                map["ygz"] = year
                map["mgz"] = month
                map["dgz"] = day
                map["hgz"] = hour
                // Because the call is safe, nothing is sent while vm is null.
                timeClick.activity.vm?.getEightBirthday(map)
            }

            override fun checkEightBirthday(bean: EightBirthdayItemBean, type: Boolean) {
                val timeStr = bean.gl0
                // gl0 must match "yyyy-MM-dd HH:mm", for example "1990-03-07 06:00". Otherwise
                // SimpleDateFormat.parse throws a ParseException.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeStr)
                // A true type fills nsBean through getTimeByDate, and a false type fills newNsBean
                // through getNewTimeByDate. In both cases only one of the two fields stays
                // non-null.
                if( type==true){
                    timeClick.activity.newNsBean = null
                    timeClick.activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
                    timeClick.activity.scIsNong = 0
                    timeClick.activity.scIsRun = 0
                    timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setText("公历 ${timeClick.activity.nsBean?.solarCalendarString?:null}")
                }else{
                    timeClick.activity.nsBean = null
                    timeClick.activity.newNsBean = MyTimeUtils.getNewTimeByDate(date,false)
                    timeClick.activity.scIsNong = 0
                    timeClick.activity.scIsRun = 0
                    timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setText("公历 ${timeClick.activity.newNsBean?.solarCalendarString?:null}")
                }
                timeClick.activity.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(Color.parseColor("#333333"))
            }

        })
        timeClick.activity.nsBirthDialog?.show()
    }
}
