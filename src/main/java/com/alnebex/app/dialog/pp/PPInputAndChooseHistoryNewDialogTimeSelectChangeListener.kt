/*
 * Does nothing when the time picker reports a changed selection; both dates are ignored.
 */
package com.alnebex.app.dialog.pp

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object PPInputAndChooseHistoryNewDialogTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, secondDate: Date?) {
    }
}
