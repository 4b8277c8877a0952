/*
 * Acts as a Function0 factory that creates a new HomeViewModel on each call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

internal object MHomeViewModelProvider : Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
