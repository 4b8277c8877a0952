/*
 * Supplies a new java.util.Timer on every call, never a shared one.
 */
package com.alnebex.app.ui.audit

import java.util.Timer

private object HomeTimerFactory : () -> Timer {
    override fun invoke(): Timer = Timer()
}
