package com.alnebex.app.ui.chatroom

import com.alnebex.app.mvvm.vm.CommonViewModel

/**
 * Returns a new CommonViewModel each time it is invoked.
 */
internal object CommonViewModelFactory : () -> CommonViewModel {
    override fun invoke(): CommonViewModel = CommonViewModel()
}
