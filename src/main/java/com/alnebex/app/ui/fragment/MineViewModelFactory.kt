package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * Singleton no-argument function returning a new MineViewModel on each call.
 */
object MineViewModelFactory : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
