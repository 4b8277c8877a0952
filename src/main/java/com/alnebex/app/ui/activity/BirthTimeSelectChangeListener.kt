/*
 * Picker listener for date changes whose callback is empty, so scrolling through dates does
 * nothing.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object BirthTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, v: Date?) {

    }
}
