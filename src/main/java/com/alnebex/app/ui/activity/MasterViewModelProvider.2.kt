package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

/**
 * Creates the activity's [MasterViewModel] on first use.
 */
private object MasterViewModelProvider : () -> MasterViewModel {
    /**
     * Each call builds a new MasterViewModel; nothing is cached here.
     */
    override fun invoke(): MasterViewModel = MasterViewModel()
}
