/*
 * Function object returning a new MineViewModel each time it is invoked.
 */
package com.alnebex.app.ui.kechengactivity

import com.alnebex.app.mvvm.vm.MineViewModel

object MineViewModelFactory : () -> MineViewModel {
    override fun invoke(): MineViewModel = MineViewModel()
}
