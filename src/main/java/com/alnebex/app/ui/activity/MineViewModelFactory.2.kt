package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

internal object MineViewModelFactory :
    () -> MineViewModel {
    /**
     * Each invoke builds a new view model, so no instance is reused.
     */
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
