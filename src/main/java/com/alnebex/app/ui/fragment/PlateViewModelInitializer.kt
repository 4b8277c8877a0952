/*
 * Supplies a new PlateViewModel each time the factory function is invoked.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.PlateViewModel

object PlateViewModelInitializer : Function0<PlateViewModel> {
   override fun invoke(): PlateViewModel = PlateViewModel()
}
