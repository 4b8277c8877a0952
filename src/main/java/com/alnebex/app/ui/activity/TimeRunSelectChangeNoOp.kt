/*
 * Supplies an OnTimeRunSelectChangeListener that ignores every checked-state change it receives.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object TimeRunSelectChangeNoOp : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isChecked: Boolean) {
    }
}
