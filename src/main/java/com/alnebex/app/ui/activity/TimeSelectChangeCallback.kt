/*
 * A single stateless instance with an empty body, so scrolling the picker changes no state.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

/**
 * 滚动时不做处理，确定后才取值。
 */
internal object TimeSelectChangeCallback : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?, date1: Date?) {
    }
}
