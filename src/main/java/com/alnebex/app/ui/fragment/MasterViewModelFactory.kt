package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Singleton no-argument function returning a new MasterViewModel on each call.
 */
object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
