package com.alnebex.app.ui.baogao.zhu

/**
 * Click action that only calls createOrderAll on the observer's fragment.
 */
class CreateOrderAction(private val observer: InitObserverListener) : () -> Unit {
    override fun invoke() {
        observer.fragment.createOrderAll()
    }
}
