/*
 * Acts as a zero-argument factory that returns a new PlateViewModel on each call.
 */
package com.alnebex.app.ui.audit

import com.alnebex.app.mvvm.vm.PlateViewModel

internal class AuditStartHpPlateViewModelFactory : () -> PlateViewModel {

    override fun invoke(): PlateViewModel = PlateViewModel()
}
