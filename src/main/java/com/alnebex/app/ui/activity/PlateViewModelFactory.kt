/*
 * Factory that returns a fresh PlateViewModel each time it is invoked.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.PlateViewModel

private object PlateViewModelFactory : () -> PlateViewModel {
    override operator fun invoke(): PlateViewModel = PlateViewModel()
}
