/*
 * Ignores every in-progress change on the birth-time picker; only the final submit acts.
 */
package com.alnebex.app.ui.ew

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object BirthTimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, date1: Date?) {
    }

}
