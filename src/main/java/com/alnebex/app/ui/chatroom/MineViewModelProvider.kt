/*
 * Builds a new MineViewModel each time it is invoked.
 */
package com.alnebex.app.ui.chatroom

import com.alnebex.app.mvvm.vm.MineViewModel

object MineViewModelProvider : () -> MineViewModel {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
