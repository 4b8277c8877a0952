/*
 * Supplies a new MineViewModel on every call, as a factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

internal object MineViewModelProvider : () -> MineViewModel {
    override fun invoke(): MineViewModel =
        MineViewModel()
}
