/*
 * Opens CalendarActivity through ActivityUtils whenever it is invoked, whatever view triggered the
 * click.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.riadcalendar.CalendarActivity

internal object OpenCalendarB : (View) -> Unit {
    override operator fun invoke(view: View) {
        ActivityUtils.startActivity(CalendarActivity::class.java)
    }
}
