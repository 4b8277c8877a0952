/*
 * Builds a new MasterViewModel on every invoke, serving as a factory function.
 */
package com.alnebex.app.ui.ew

import com.alnebex.app.mvvm.vm.MasterViewModel

object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }

}
