/*
 * Supplies the time picker's date-change callback as a singleton whose handler ignores every
 * change.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

object BirthdayChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, extraDate: Date?) {
    }
}
