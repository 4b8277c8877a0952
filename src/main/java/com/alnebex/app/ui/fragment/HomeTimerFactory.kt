/*
 * Creates a new java.util.Timer on every call.
 */
package com.alnebex.app.ui.fragment

import java.util.Timer

internal object HomeTimerFactory : () -> Timer {
    override fun invoke(): Timer {
        return Timer()
    }
}
