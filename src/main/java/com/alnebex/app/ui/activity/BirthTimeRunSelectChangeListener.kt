/*
 * Picker listener for leap-month toggles whose callback is empty, so the toggles are ignored.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

internal object BirthTimeRunSelectChangeListener : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {

    }
}
