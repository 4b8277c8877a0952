/*
 * A factory function that returns a fresh PlateViewModel on every call.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.mvvm.vm.PlateViewModel

internal object PlateViewModelProvider : () -> PlateViewModel {
    override fun invoke(): PlateViewModel {
        return PlateViewModel();
    }
}
