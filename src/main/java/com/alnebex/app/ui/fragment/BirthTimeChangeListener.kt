/*
 * No-op listener for live wheel changes in the birth picker; only the final confirmation is acted
 * on.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object BirthTimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date1: Date?, date2: Date?) {}
}
