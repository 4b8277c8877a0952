/*
 * Creates a new MineViewModel on each call, as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

object NewTermListMineViewModelProvider : Function0<MineViewModel> {
    override fun invoke(): MineViewModel {
       return MineViewModel()
    }
}
