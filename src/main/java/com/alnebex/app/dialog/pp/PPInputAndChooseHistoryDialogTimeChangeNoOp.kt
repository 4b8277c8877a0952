/*
 * A time-picker change listener whose callback does nothing, so live changes are ignored.
 */
package com.alnebex.app.dialog.pp

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object PPInputAndChooseHistoryDialogTimeChangeNoOp : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, otherDate: Date?) = Unit
}
