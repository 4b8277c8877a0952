package com.alnebex.app.ui.baogao.zhu

class CreateOrderAction(
        private val fragment: NewFateHomeFragment2
) : () -> Unit {

    /**
     * Exposes createOrderAll as a no-argument function value.
     */
    override fun invoke() {
        fragment.createOrderAll()
    }

}
