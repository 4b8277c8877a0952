/*
 * Builds a new HomeViewModel on every invoke, serving as a factory function.
 */
package com.alnebex.app.ui.ew

import com.alnebex.app.mvvm.vm.HomeViewModel

object HomeViewModelFactory : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }

}
