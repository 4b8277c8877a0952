package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * Each call returns a new MineViewModel. Nothing is cached.
 */
internal object MineViewModelInitializer : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
