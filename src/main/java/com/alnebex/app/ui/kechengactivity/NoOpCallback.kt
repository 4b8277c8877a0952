/*
 * Shared no-argument callback whose invocation does nothing at all.
 */
package com.alnebex.app.ui.kechengactivity

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
