/*
 * Function object that starts order creation through the fragment's createOrderAll when invoked.
 */
package com.alnebex.app.ui.baogao.zhu

class NewFateHomeCreateOrderAction(
        private val fragment: NewFateHomeFragment2
) : () -> Unit {

    override fun invoke() {
        fragment.createOrderAll()
    }

}
