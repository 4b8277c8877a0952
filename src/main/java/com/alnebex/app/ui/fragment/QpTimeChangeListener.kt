/*
 * Provides a picker time-change listener whose callback has an empty body.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object QpTimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, run: Date?) {

    }
}
