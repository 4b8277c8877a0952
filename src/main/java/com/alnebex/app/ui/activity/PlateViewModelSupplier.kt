/*
 * Builds a new PlateViewModel each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.PlateViewModel

internal object PlateViewModelSupplier : () -> PlateViewModel {
    override fun invoke(): PlateViewModel {
        return PlateViewModel()
    }
}
