/*
 * Receives each wheel change of the qpTime picker and ignores it.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object QpTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, date1: Date?) {

    }
}
