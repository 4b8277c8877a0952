/*
 * Creates a new HomeViewModel on each call, as a no-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

object HomeViewModelFactory : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
