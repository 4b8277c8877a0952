package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.CommonViewModel

/**
 * Factory that builds a new CommonViewModel on every call and keeps no state.
 */
internal object CommonViewModelInitializer : () -> CommonViewModel {
    override fun invoke(): CommonViewModel = CommonViewModel()
}
