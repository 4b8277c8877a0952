/*
 * Supplies a new PlateViewModel on every invoke, usable as a factory function.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.PlateViewModel

internal object PlateViewModelProvider : Function0<PlateViewModel> {
    override fun invoke(): PlateViewModel {
        return PlateViewModel()
    }
}
