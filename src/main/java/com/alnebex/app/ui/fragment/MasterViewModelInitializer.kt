/*
 * Supplies a new MasterViewModel each time the factory function is invoked.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.MasterViewModel

object MasterViewModelInitializer : Function0<MasterViewModel> {
   override fun invoke(): MasterViewModel = MasterViewModel()
}
