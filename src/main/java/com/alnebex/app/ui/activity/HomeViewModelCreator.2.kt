package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 * Factory that builds a new HomeViewModel on every call, with no caching.
 */
class HomeViewModelCreator : Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
