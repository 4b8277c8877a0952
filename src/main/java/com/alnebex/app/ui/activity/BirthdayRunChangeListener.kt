/*
 * Supplies the time picker's run-select callback as a singleton that ignores every change.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

object BirthdayRunChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {
    }
}
