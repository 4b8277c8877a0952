package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * Every call builds a fresh HomeViewModel; nothing is cached.
 */
private object HomeViewModelInitializer : () -> HomeViewModel {
    override fun invoke() = HomeViewModel()
}
