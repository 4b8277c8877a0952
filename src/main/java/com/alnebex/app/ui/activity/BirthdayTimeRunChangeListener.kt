/*
 * Leap-month toggle callback for the birthday picker; toggling it does nothing.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object BirthdayTimeRunChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {

    }
}
