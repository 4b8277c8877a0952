/*
 * Acts as a no-argument factory that builds a new HomeViewModel on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.HomeViewModel

internal object PlumPlateHomeViewModelInit : (() -> HomeViewModel) {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
