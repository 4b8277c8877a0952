/*
 * Callable with no arguments that forwards each call to the observer's fragment's createOrderAll.
 */
package com.alnebex.app.ui.baogao.zhu

internal class CreateOrderAction(private val observer: LifeAnalyzingFragmentInitObserver<*>) : () -> Unit {
    override fun invoke() {
        observer.fragment.createOrderAll()
    }
}
