/*
 * Creates a new HomeViewModel on every invocation of this function object.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.mvvm.vm.HomeViewModel

internal object PPInputAndChooseHistoryDialogHomeViewModelFactory : () -> HomeViewModel {
    override fun invoke(): HomeViewModel = HomeViewModel()
}
