/*
 * A shared no-argument action object whose invocation does nothing.
 */
package com.alnebex.app.ui.fragment

object SendPay : () -> kotlin.Unit {
    override fun invoke() {
    }
}
