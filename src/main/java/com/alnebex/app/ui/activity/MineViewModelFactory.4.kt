package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * Each call returns a new MineViewModel; none is shared.
 */
object MineViewModelFactory : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
