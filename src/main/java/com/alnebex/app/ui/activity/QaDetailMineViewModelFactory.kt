/*
 * No-argument factory that builds a new MineViewModel on every invocation.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

internal object QaDetailMineViewModelFactory : () -> MineViewModel {
    override fun invoke() = MineViewModel()
}
