/*
 * Supplies a new MasterViewModel on every call, as a factory function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

internal object MasterViewModelProvider : () -> MasterViewModel {
    override fun invoke(): MasterViewModel = MasterViewModel()
}
