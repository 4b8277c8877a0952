/*
 * A stateless singleton click callback that launches CalendarActivity through ActivityUtils for
 * any view passed in.
 */
package com.alnebex.app.ui.fragment

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.riadcalendar.CalendarActivity

object SolarDateCalendarClick : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(CalendarActivity::class.java)
    }

}
