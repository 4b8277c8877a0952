/*
 * Change callback the picker builder requires; moving the wheels updates nothing.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object BirthdayTimeChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, changedDate: Date?) {

    }
}
