package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

internal object MasterViewModelFactory : () -> MasterViewModel {
    /**
     * Each invoke builds a new view model, so no instance is reused.
     */
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
