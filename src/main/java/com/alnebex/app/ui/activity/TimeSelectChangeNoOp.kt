/*
 * Supplies an OnTimeSelectChangeListener that ignores both dates on every selection change.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener

import java.util.Date

internal object TimeSelectChangeNoOp : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date1: Date?, date2: Date?) {
    }
}
