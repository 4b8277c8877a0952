/*
 * Supplies a new MineViewModel each time the factory function is invoked.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.MineViewModel

object MineViewModelInitializer : Function0<MineViewModel> {
   override fun invoke(): MineViewModel = MineViewModel()
}
