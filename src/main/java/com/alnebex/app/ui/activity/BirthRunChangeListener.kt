/*
 * Receives the picker's isRun change callback and ignores it, because the body is empty.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object BirthRunChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {
    }

}
