/*
 * Each call creates a new MasterViewModel, for use as a no-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.MasterViewModel

internal object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
