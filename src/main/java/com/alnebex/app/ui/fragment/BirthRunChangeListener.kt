/*
 * No-op listener for the picker's run-flag changes; the value is ignored.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

object BirthRunChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(run: Boolean) {}
}
