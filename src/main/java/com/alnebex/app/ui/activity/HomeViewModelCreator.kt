/*
 * Function object that supplies a new HomeViewModel on every invocation.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

internal object HomeViewModelCreator: () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
