/*
 * Click handler that opens CalendarActivity through ActivityUtils and ignores which view was
 * clicked.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.riadcalendar.CalendarActivity

internal object OpenCalendarA : (View) -> Unit {
    override operator fun invoke(view: View) {
        ActivityUtils.startActivity(CalendarActivity::class.java)
    }
}
