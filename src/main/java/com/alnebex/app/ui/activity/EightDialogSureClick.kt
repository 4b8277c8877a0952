/*
 * Handles the confirm callbacks of the pillar birthday dialog: submitEightData sends the four
 * chosen pillar values to the activity's HomeViewModel under keys ygz, mgz, dgz and hgz.
 * checkEightBirthday parses the bean's gl0 date, stores the converted time on the activity and
 * shows it in the birthday field.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView

import java.text.SimpleDateFormat
import java.util.HashMap

internal class EightDialogSureClick(
    private val outer: NewYinMagicBaZiClickListener
) : EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val params = HashMap<String, String>()
        params["ygz"] = year
        params["mgz"] = month
        params["dgz"] = day
        params["hgz"] = hour
        outer.activity.mHomeViewModel.getEightBirthday(params)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm"
        )
        // gl0 must match the pattern above, such as "1990-05-12 08:30"; any other text makes parse
        // throw ParseException.
        val date = sdf.parse(bean.gl0)
        this.outer.activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
        this.outer.activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
            "公历 ${this.outer.activity.nsBean?.solarCalendarString}"
        // Both flags are reset to 0 together with the solar-calendar label written just above.
        this.outer.activity.scIsNong = 0
        this.outer.activity.scIsRun = 0
    }

}
