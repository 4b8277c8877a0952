/*
 * Time-select change listener that ignores both dates passed to each callback.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object EmptyTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, otherDate: Date?) {

    }
}
