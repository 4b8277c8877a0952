/*
 * Supplies a new CommonViewModel each time it is invoked, so it can be passed wherever a
 * no-argument view model factory function is expected.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.CommonViewModel

internal object CommonViewModelFactory : () -> CommonViewModel {
    override fun invoke(): CommonViewModel {
        return CommonViewModel()
    }
}
