/*
 * Creates a new MineViewModel, with no arguments, each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MineViewModel

object NewSeriesExaminationMineViewModelFactory: Function0<MineViewModel> {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }

}
