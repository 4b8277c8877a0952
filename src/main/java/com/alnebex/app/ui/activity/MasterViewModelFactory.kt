package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Each call returns a fresh view model; no instance is reused here.
 */
internal object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
