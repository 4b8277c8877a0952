/*
 * Serves as a zero-argument factory that returns a new HomeViewModel on each invocation.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.mvvm.vm.HomeViewModel

object PPInputAndChooseHistoryNewDialogViewModelInit : Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
