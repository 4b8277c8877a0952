/*
 * No-argument factory that builds a new MasterViewModel on every invocation.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

internal object QaDetailMasterViewModelFactory : () -> MasterViewModel {
    override fun invoke() = MasterViewModel()
}
