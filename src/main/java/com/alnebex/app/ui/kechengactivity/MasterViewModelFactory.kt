/*
 * Function object returning a new MasterViewModel each time it is invoked.
 */
package com.alnebex.app.ui.kechengactivity

import com.alnebex.app.mvvm.vm.MasterViewModel

object MasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel = MasterViewModel()
}
