/*
 * Supplies a new CommonViewModel each time the factory function is invoked.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.CommonViewModel

object CommonViewModelInitializer : Function0<CommonViewModel> {
   override fun invoke(): CommonViewModel = CommonViewModel()
}
