/*
 * Receives the picker's leap-month toggles and does nothing with them.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object PvTimeRunSelectChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {

    }
}
