/*
 * A listener whose onTimeRunSelectChanged callback discards the checked flag and does nothing.
 */
package com.alnebex.app.dialog.pp

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object PPInputAndChooseHistoryDialogTimeRunChangeNoOp : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(checked: Boolean) = Unit
}
