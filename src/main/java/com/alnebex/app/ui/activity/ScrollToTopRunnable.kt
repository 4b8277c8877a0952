/*
 * Scrolls the balance activity's list to its first item, doing nothing if the view is absent.
 */
package com.alnebex.app.ui.activity

import kotlinx.android.synthetic.main.activity_re_balance_list.*

internal class ScrollToTopRunnable(private val observer: ResellerBalanceObserver) : Runnable {
    override fun run() {
        observer.activity.recycler_view?.scrollToPosition(0)
    }
}
