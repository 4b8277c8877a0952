/*
 * Creates a new MasterViewModel on each call, as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

object NewTermListMasterViewModelProvider : Function0<MasterViewModel> {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()

    }
}
