/*
 * Time picker change listener whose callback ignores every change of the selected date.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object TimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, date1: Date?) {
    }
}
