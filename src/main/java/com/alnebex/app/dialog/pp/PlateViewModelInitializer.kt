/*
 * Supplies a factory lambda that builds a new PlateViewModel on each call.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.mvvm.vm.PlateViewModel

val plateViewModelInitializer: () -> PlateViewModel = {
    PlateViewModel()
}
