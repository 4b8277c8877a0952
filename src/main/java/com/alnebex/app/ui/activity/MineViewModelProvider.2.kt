package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

/**
 * Creates a fresh MineViewModel on every call.
 */
object MineViewModelProvider : Function0<MineViewModel> {
    override fun invoke(): MineViewModel =
        MineViewModel()
}
