/*
 * Click handler that opens CalendarActivity through ActivityUtils, as a stateless singleton.
 */
package com.alnebex.app.ui.audit

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ui.riadcalendar.CalendarActivity

private object CalendarClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivity(CalendarActivity::class.java)
    }
}
