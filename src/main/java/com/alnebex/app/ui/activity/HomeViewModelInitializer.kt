/*
 * Zero-argument factory that builds a new HomeViewModel on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

object HomeViewModelInitializer : Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
