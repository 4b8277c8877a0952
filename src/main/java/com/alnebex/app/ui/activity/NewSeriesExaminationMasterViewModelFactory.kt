/*
 * Creates a new MasterViewModel, with no arguments, each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

object NewSeriesExaminationMasterViewModelFactory : Function0<MasterViewModel> {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }

}
