/*
 * A no-argument factory function that builds a new MineViewModel on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

private object MineViewModelInitializer : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
