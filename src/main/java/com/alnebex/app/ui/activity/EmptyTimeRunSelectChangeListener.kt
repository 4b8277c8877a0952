/*
 * Listener for run-select changes that does nothing with any callback it receives.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

object EmptyTimeRunSelectChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {
    }
}
