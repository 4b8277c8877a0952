/*
 * Returns a new MineViewModel on every call, acting as a factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

internal object MineViewModelFactory : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
