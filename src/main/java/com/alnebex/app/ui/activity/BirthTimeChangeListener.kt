/*
 * Receives the picker's time-change callback with two dates and takes no action on it.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object BirthTimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, date2: Date?) {
    }
}
