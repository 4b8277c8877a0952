package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Creates a fresh MasterViewModel on every call.
 */
object MasterViewModelProvider : Function0<MasterViewModel> {
    override fun invoke(): MasterViewModel = MasterViewModel()
}
