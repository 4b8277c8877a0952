package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * Factory that returns a fresh HomeViewModel each time it is invoked.
 */
internal object HomeViewModelInitializer : () -> HomeViewModel {
    override fun invoke(): HomeViewModel = HomeViewModel()
}
