package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Each call returns a new MasterViewModel; none is shared.
 */
object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
