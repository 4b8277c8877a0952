/*
 * Does nothing when the picker reports that isRun has changed.
 */
package com.alnebex.app.dialog.pp

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

object PPInputAndChooseHistoryNewDialogTimeRunSelectChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {
    }
}
