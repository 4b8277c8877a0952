/*
 * Forwards each invocation to the view model's qianDao, and does nothing while vm is null.
 */
package com.alnebex.app.ui.fragment

internal class QianDaoAction(private val observer: HomeFragmentObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.vm?.qianDao()
    }
}
